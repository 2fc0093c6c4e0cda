/*
 * Maps each listed name to a fixed int identifier as a public static final constant that callers
 * read directly; the class is final, holds no other state and cannot be instantiated.
 */
package zenvovo.cocos2d.client;

public final class R$xml {
    /**
     * Values rise by one from 0x7f130000 in alphabetical order of the names, so each is unique
     * within this class; for example standalone_badge, the seventeenth entry, is 0x7f130010.
     */
    public static final int bd_file_paths = 0x7f130000;
    public static final int file_paths = 0x7f130001;
    public static final int gdt_file_path = 0x7f130002;
    public static final int ksad_file_paths = 0x7f130003;
    public static final int meishu_bd_file_path = 0x7f130004;
    public static final int meishu_csj_file_path = 0x7f130005;
    public static final int meishu_file_path = 0x7f130006;
    public static final int mobad_provider_path = 0x7f130007;
    public static final int plugin_gdt_file_path = 0x7f130008;
    public static final int sceneadsdk_path = 0x7f130009;
    public static final int sdk_csj_game_image_file_paths = 0x7f13000a;
    public static final int sdk_klevin_provider_paths = 0x7f13000b;
    public static final int sdk_ksad_file_paths = 0x7f13000c;
    public static final int sdk_mb_provider_paths = 0x7f13000d;
    public static final int sdk_mer_file_paths = 0x7f13000e;
    public static final int sdk_ow_file_paths = 0x7f13000f;
    public static final int standalone_badge = 0x7f130010;
    public static final int standalone_badge_gravity_bottom_end = 0x7f130011;
    public static final int standalone_badge_gravity_bottom_start = 0x7f130012;
    public static final int standalone_badge_gravity_top_start = 0x7f130013;
    public static final int standalone_badge_offset = 0x7f130014;
    public static final int util_code_provider_paths = 0x7f130015;
    public static final int xm_hostlib_file_paths = 0x7f130016;

    /**
     * The private constructor blocks instances, so the constants are reached only through the
     * class name.
     */
    private R$xml() {
    }
}
