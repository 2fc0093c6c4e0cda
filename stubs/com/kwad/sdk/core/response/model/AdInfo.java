// Stand-in for the Kuaishou ad SDK's AdInfo: the advertiser record the loaders read by reflection; only its type is used.
package com.kwad.sdk.core.response.model;

public class AdInfo {
}
