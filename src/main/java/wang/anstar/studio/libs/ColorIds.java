/*
 * Holds named integer values in public static fields that other code reads by name; the class only
 * groups them and has no behavior of its own. The values rise strictly in declaration order, which
 * follows the order of the names sorted as text, with gaps between some neighbours. No field is
 * final, so none is a compile-time constant: readers fetch the current value at run time, and a
 * write to any field from anywhere changes what every later reader sees.
 */
package wang.anstar.studio.libs;

public final class ColorIds {
    /**
     * The 27 fields from here through accent_material_light take consecutive values, 2131099648 up
     * to 2131099674. Being non-final, none of them can serve as a case label in a switch, so
     * comparisons must use if/else.
     */
    public static int abc_background_cache_hint_selector_material_dark = 2131099648;

    public static int abc_background_cache_hint_selector_material_light = 2131099649;

    public static int abc_btn_colored_borderless_text_material = 2131099650;

    public static int abc_btn_colored_text_material = 2131099651;

    public static int abc_color_highlight_material = 2131099652;

    public static int abc_decor_view_status_guard = 2131099653;

    public static int abc_decor_view_status_guard_light = 2131099654;

    public static int abc_hint_foreground_material_dark = 2131099655;

    public static int abc_hint_foreground_material_light = 2131099656;

    public static int abc_primary_text_disable_only_material_dark = 2131099657;

    public static int abc_primary_text_disable_only_material_light = 2131099658;

    public static int abc_primary_text_material_dark = 2131099659;

    public static int abc_primary_text_material_light = 2131099660;

    public static int abc_search_url_text = 2131099661;

    public static int abc_search_url_text_normal = 2131099662;

    public static int abc_search_url_text_pressed = 2131099663;

    public static int abc_search_url_text_selected = 2131099664;

    public static int abc_secondary_text_material_dark = 2131099665;

    public static int abc_secondary_text_material_light = 2131099666;

    public static int abc_tint_btn_checkable = 2131099667;

    public static int abc_tint_default = 2131099668;

    public static int abc_tint_edittext = 2131099669;

    public static int abc_tint_seek_thumb = 2131099670;

    public static int abc_tint_spinner = 2131099671;

    public static int abc_tint_switch_track = 2131099672;

    public static int accent_material_dark = 2131099673;

    public static int accent_material_light = 2131099674;

    /**
     * After accent_material_light the sequence jumps by 35, from 2131099674 to 2131099709, so
     * neighbouring names need not have neighbouring values; one field must not be computed from
     * another by adding an offset.
     */
    public static int background_floating_material_dark = 2131099709;

    public static int background_floating_material_light = 2131099710;

    public static int background_material_dark = 2131099711;

    public static int background_material_light = 2131099712;

    /**
     * Each _dark field in the class is directly followed by its _light twin one higher, as with
     * 2131099769 and 2131099770 here.
     */
    public static int bright_foreground_disabled_material_dark = 2131099769;

    public static int bright_foreground_disabled_material_light = 2131099770;

    public static int bright_foreground_inverse_material_dark = 2131099771;

    public static int bright_foreground_inverse_material_light = 2131099772;

    public static int bright_foreground_material_dark = 2131099773;

    public static int bright_foreground_material_light = 2131099774;

    public static int button_material_dark = 2131099779;

    public static int button_material_light = 2131099780;

    public static int dim_foreground_disabled_material_dark = 2131099869;

    public static int dim_foreground_disabled_material_light = 2131099870;

    public static int dim_foreground_material_dark = 2131099871;

    public static int dim_foreground_material_light = 2131099872;

    public static int error_color_material_dark = 2131099873;

    public static int error_color_material_light = 2131099874;

    public static int foreground_material_dark = 2131099875;

    public static int foreground_material_light = 2131099876;

    public static int highlighted_text_material_dark = 2131099933;

    public static int highlighted_text_material_light = 2131099934;

    /**
     * The material_ runs also have holes: blue_grey_950 ends at 2131100360, and 2131100361 is
     * skipped before material_deep_teal_200 at 2131100362.
     */
    public static int material_blue_grey_800 = 2131100358;

    public static int material_blue_grey_900 = 2131100359;

    public static int material_blue_grey_950 = 2131100360;

    public static int material_deep_teal_200 = 2131100362;

    public static int material_deep_teal_500 = 2131100363;

    /**
     * The seven material_grey_ fields are sorted by name as text, so material_grey_50 sits between
     * 300 and 600 and gets 2131100432, between their 2131100431 and 2131100433.
     */
    public static int material_grey_100 = 2131100430;

    public static int material_grey_300 = 2131100431;

    public static int material_grey_50 = 2131100432;

    public static int material_grey_600 = 2131100433;

    public static int material_grey_800 = 2131100434;

    public static int material_grey_850 = 2131100435;

    public static int material_grey_900 = 2131100436;

    public static int primary_dark_material_dark = 2131100629;

    public static int primary_dark_material_light = 2131100630;

    public static int primary_material_dark = 2131100631;

    public static int primary_material_light = 2131100632;

    public static int primary_text_default_material_dark = 2131100633;

    public static int primary_text_default_material_light = 2131100634;

    public static int primary_text_disabled_material_dark = 2131100635;

    public static int primary_text_disabled_material_light = 2131100636;

    public static int ripple_material_dark = 2131100749;

    public static int ripple_material_light = 2131100750;

    public static int secondary_text_default_material_dark = 2131100751;

    public static int secondary_text_default_material_light = 2131100752;

    public static int secondary_text_disabled_material_dark = 2131100753;

    public static int secondary_text_disabled_material_light = 2131100754;

    public static int switch_thumb_disabled_material_dark = 2131100755;

    public static int switch_thumb_disabled_material_light = 2131100756;

    public static int switch_thumb_material_dark = 2131100757;

    public static int switch_thumb_material_light = 2131100758;

    public static int switch_thumb_normal_material_dark = 2131100759;

    public static int switch_thumb_normal_material_light = 2131100760;

    public static int tooltip_background_dark = 2131100761;

    public static int tooltip_background_light = 2131100762;

    /**
     * The private constructor stops the class being created with new from outside, so the fields
     * are reached only through the class name.
     */
    private ColorIds() {
    }
}
