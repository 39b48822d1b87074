/*
 * Pairs public int arrays with index fields that pick positions in them. Each group of fields
 * named Group_attr holds consecutive indices from 0, and the array named Group has exactly as many
 * entries, so as declared Group[Group_attr] is in range. For example,
 * DonutProgress[DonutProgress_donut_text] reads DonutProgress[14], which is 2130969131. Nothing
 * here is final, so arrays and indices can be reassigned or written at run time, and every reader
 * shares the same array objects.
 */
package wang.anstar.studio.libs;

public final class StyleableIds {
    /**
     * This field has no initializer, and a static int defaults to 0, so it is index 0 of
     * ArcProgress. The first field of every group relies on the same default, and giving it any
     * other value would move it onto another entry.
     */
    public static int ArcProgress_arc_angle;

    /**
     * Indices 1 to 13 follow in declaration order, giving ArcProgress 14 positions to match its
     * 14-entry array.
     */
    public static int ArcProgress_arc_bottom_text = 1;

    public static int ArcProgress_arc_bottom_text_size = 2;

    public static int ArcProgress_arc_finished_color = 3;

    public static int ArcProgress_arc_max = 4;

    public static int ArcProgress_arc_progress = 5;

    public static int ArcProgress_arc_stroke_width = 6;

    public static int ArcProgress_arc_suffix_text = 7;

    public static int ArcProgress_arc_suffix_text_font = 8;

    public static int ArcProgress_arc_suffix_text_padding = 9;

    public static int ArcProgress_arc_suffix_text_size = 10;

    public static int ArcProgress_arc_text_color = 11;

    public static int ArcProgress_arc_text_size = 12;

    public static int ArcProgress_arc_unfinished_color = 13;

    /**
     * BaseRatingBar indices run 0 to 12, matching its 13-entry array. Adding a field here needs an
     * extra array entry at the same position, or the new index reads past the end and throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int BaseRatingBar_srb_clearRatingEnabled;

    public static int BaseRatingBar_srb_clickable = 1;

    public static int BaseRatingBar_srb_drawableEmpty = 2;

    public static int BaseRatingBar_srb_drawableFilled = 3;

    public static int BaseRatingBar_srb_isIndicator = 4;

    public static int BaseRatingBar_srb_minimumStars = 5;

    public static int BaseRatingBar_srb_numStars = 6;

    public static int BaseRatingBar_srb_rating = 7;

    public static int BaseRatingBar_srb_scrollable = 8;

    public static int BaseRatingBar_srb_starHeight = 9;

    public static int BaseRatingBar_srb_starPadding = 10;

    public static int BaseRatingBar_srb_starWidth = 11;

    public static int BaseRatingBar_srb_stepSize = 12;

    /**
     * CircleProgress uses indices 0 to 7 against its 8-entry array.
     */
    public static int CircleProgress_circle_finished_color;

    public static int CircleProgress_circle_max = 1;

    public static int CircleProgress_circle_prefix_text = 2;

    public static int CircleProgress_circle_progress = 3;

    public static int CircleProgress_circle_suffix_text = 4;

    public static int CircleProgress_circle_text_color = 5;

    public static int CircleProgress_circle_text_size = 6;

    public static int CircleProgress_circle_unfinished_color = 7;

    /**
     * CircularProgressBar spans indices 0 to 15 for 16 array entries. Its field names mirror
     * CircularProgressShapeBar's, but the numbers differ: cpb_progress is 6 while cpsb_progress is
     * 10. An index from one group must never be used with the other group's array.
     */
    public static int CircularProgressBar_cpb_background_progressbar_color;

    public static int CircularProgressBar_cpb_background_progressbar_color_direction = 1;

    public static int CircularProgressBar_cpb_background_progressbar_color_end = 2;

    public static int CircularProgressBar_cpb_background_progressbar_color_start = 3;

    public static int CircularProgressBar_cpb_background_progressbar_width = 4;

    public static int CircularProgressBar_cpb_indeterminate_mode = 5;

    public static int CircularProgressBar_cpb_progress = 6;

    public static int CircularProgressBar_cpb_progress_direction = 7;

    public static int CircularProgressBar_cpb_progress_max = 8;

    public static int CircularProgressBar_cpb_progressbar_color = 9;

    public static int CircularProgressBar_cpb_progressbar_color_direction = 10;

    public static int CircularProgressBar_cpb_progressbar_color_end = 11;

    public static int CircularProgressBar_cpb_progressbar_color_start = 12;

    public static int CircularProgressBar_cpb_progressbar_width = 13;

    public static int CircularProgressBar_cpb_round_border = 14;

    public static int CircularProgressBar_cpb_start_angle = 15;

    /**
     * CircularProgressShapeBar is the largest group, with indices 0 to 19 for 20 entries. Its four
     * percent_ fields sit at 6 to 9, which puts the fields named after them four places later than
     * their CircularProgressBar counterparts.
     */
    public static int CircularProgressShapeBar_cpsb_background_progressbar_color;

    public static int CircularProgressShapeBar_cpsb_background_progressbar_color_direction = 1;

    public static int CircularProgressShapeBar_cpsb_background_progressbar_color_end = 2;

    public static int CircularProgressShapeBar_cpsb_background_progressbar_color_start = 3;

    public static int CircularProgressShapeBar_cpsb_background_progressbar_width = 4;

    public static int CircularProgressShapeBar_cpsb_indeterminate_mode = 5;

    public static int CircularProgressShapeBar_cpsb_percent_shape = 6;

    public static int CircularProgressShapeBar_cpsb_percent_shape_enabled = 7;

    public static int CircularProgressShapeBar_cpsb_percent_shape_size = 8;

    public static int CircularProgressShapeBar_cpsb_percent_text_view_id = 9;

    public static int CircularProgressShapeBar_cpsb_progress = 10;

    public static int CircularProgressShapeBar_cpsb_progress_direction = 11;

    public static int CircularProgressShapeBar_cpsb_progress_max = 12;

    public static int CircularProgressShapeBar_cpsb_progressbar_color = 13;

    public static int CircularProgressShapeBar_cpsb_progressbar_color_direction = 14;

    public static int CircularProgressShapeBar_cpsb_progressbar_color_end = 15;

    public static int CircularProgressShapeBar_cpsb_progressbar_color_start = 16;

    public static int CircularProgressShapeBar_cpsb_progressbar_width = 17;

    public static int CircularProgressShapeBar_cpsb_round_border = 18;

    public static int CircularProgressShapeBar_cpsb_start_angle = 19;

    /**
     * DonutProgress covers indices 0 to 18 for 19 entries.
     */
    public static int DonutProgress_donut_background_color;

    public static int DonutProgress_donut_circle_starting_degree = 1;

    public static int DonutProgress_donut_clockWise = 2;

    public static int DonutProgress_donut_finished_color = 3;

    public static int DonutProgress_donut_finished_stroke_width = 4;

    public static int DonutProgress_donut_inner_bottom_text = 5;

    public static int DonutProgress_donut_inner_bottom_text_color = 6;

    public static int DonutProgress_donut_inner_bottom_text_size = 7;

    public static int DonutProgress_donut_inner_drawable = 8;

    public static int DonutProgress_donut_max = 9;

    public static int DonutProgress_donut_prefix_text = 10;

    public static int DonutProgress_donut_progress = 11;

    public static int DonutProgress_donut_show_text = 12;

    public static int DonutProgress_donut_suffix_text = 13;

    public static int DonutProgress_donut_text = 14;

    public static int DonutProgress_donut_text_color = 15;

    public static int DonutProgress_donut_text_size = 16;

    public static int DonutProgress_donut_unfinished_color = 17;

    public static int DonutProgress_donut_unfinished_stroke_width = 18;

    /**
     * ProgressButton indices 0 to 9 match ten array entries.
     */
    public static int ProgressButton_dora_autoReset;

    public static int ProgressButton_dora_backgroundColor = 1;

    public static int ProgressButton_dora_borderColor = 2;

    public static int ProgressButton_dora_borderWidth = 3;

    public static int ProgressButton_dora_cornerRadius = 4;

    public static int ProgressButton_dora_finishedText = 5;

    public static int ProgressButton_dora_hoverColor = 6;

    public static int ProgressButton_dora_hoverTextColor = 7;

    public static int ProgressButton_dora_pausedText = 8;

    public static int ProgressButton_dora_showBorder = 9;

    /**
     * ReadMoreTextView and Themes each have three indices, 0 to 2, for three-entry arrays.
     */
    public static int ReadMoreTextView_readMoreColor;

    public static int ReadMoreTextView_readMoreMaxLine = 1;

    public static int ReadMoreTextView_readMoreText = 2;

    public static int Themes_arcProgressStyle;

    public static int Themes_circleProgressStyle = 1;

    public static int Themes_donutProgressStyle = 2;

    /**
     * The ArcProgress entries are 14 consecutive integers, 2130968702 through 2130968715, so
     * ArcProgress[i] equals 2130968702 + i. Every other array except Themes is likewise a
     * consecutive run.
     */
    public static int[] ArcProgress = new int[]{2130968702, 2130968703, 2130968704, 2130968705, 2130968706, 2130968707, 2130968708, 2130968709, 2130968710, 2130968711, 2130968712, 2130968713, 2130968714, 2130968715};

    public static int[] BaseRatingBar = new int[]{2130969858, 2130969859, 2130969860, 2130969861, 2130969862, 2130969863, 2130969864, 2130969865, 2130969866, 2130969867, 2130969868, 2130969869, 2130969870};

    public static int[] CircleProgress = new int[]{2130968873, 2130968874, 2130968875, 2130968876, 2130968877, 2130968878, 2130968879, 2130968880};

    public static int[] CircularProgressBar = new int[]{2130969032, 2130969033, 2130969034, 2130969035, 2130969036, 2130969037, 2130969038, 2130969039, 2130969040, 2130969041, 2130969042, 2130969043, 2130969044, 2130969045, 2130969046, 2130969047};

    /**
     * The first entry here, 2130969048, comes right after CircularProgressBar's last, 2130969047,
     * yet the two arrays are separate objects indexed only by their own group's fields.
     */
    public static int[] CircularProgressShapeBar = new int[]{2130969048, 2130969049, 2130969050, 2130969051, 2130969052, 2130969053, 2130969054, 2130969055, 2130969056, 2130969057, 2130969058, 2130969059, 2130969060, 2130969061, 2130969062, 2130969063, 2130969064, 2130969065, 2130969066, 2130969067};

    public static int[] DonutProgress = new int[]{2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135};

    public static int[] ProgressButton = new int[]{2130969136, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969145};

    public static int[] ReadMoreTextView = new int[]{2130969756, 2130969757, 2130969758};

    /**
     * Themes is the only array whose entries are not consecutive (2130968701, 2130968871,
     * 2130969116), so its values cannot be derived from the first entry plus an index.
     */
    public static int[] Themes = new int[]{2130968701, 2130968871, 2130969116};

    /**
     * The private constructor stops the class being created with new from outside, so all access
     * goes through its static members.
     */
    private StyleableIds() {
    }
}
