// Stand-in for the GDT ad SDK's bound ad data (com.qq.e.comm.pi.AdData): the ad's eCPM.
package com.qq.e.comm.pi;

public interface AdData {
    int getECPM();

    String getECPMLevel();
}
