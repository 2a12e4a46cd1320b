package com.belnomex.equationbalancer;

public final class R {

    public static final class attr {
        public static final int backgroundColor = 2130771969;
        public static final int isGoneWithoutAd = 2130771973;
        public static final int keywords = 2130771971;
        public static final int refreshInterval = 2130771972;
        public static final int testing = 2130771968;
        public static final int textColor = 2130771970;
    }

    public static final class color {
        public static final int black = 2131099651;
        public static final int blue = 2131099649;
        public static final int grey = 2131099654;
        public static final int grey_white = 2131099653;
        public static final int pink = 2131099655;
        public static final int red = 2131099648;
        public static final int textbackcolor = 2131099656;
        public static final int white = 2131099652;
        public static final int yellow = 2131099650;
    }

    public static final class drawable {
        public static final int button_shape = 2130837504;
        public static final int elements_shape = 2130837505;
        public static final int ic_launcher = 2130837506;
        public static final int info_shape = 2130837507;
        public static final int number_shape = 2130837508;
        public static final int semi_black = 2130837512;
        public static final int sound_shape = 2130837509;
        public static final int text_shape = 2130837510;
        public static final int welcome = 2130837511;
    }

    public static final class id {
        public static final int about_main = 2131427328;
        public static final int action_settings = 2131427360;
        public static final int ads_default = 2131427359;
        public static final int bannerAd = 2131427358;
        public static final int bracketLeft = 2131427352;
        public static final int bracketRight = 2131427354;
        public static final int clear = 2131427347;
        public static final int colse = 2131427331;
        public static final int connect = 2131427355;
        public static final int delete = 2131427343;
        public static final int description = 2131427332;
        public static final int equation = 2131427357;
        public static final int help = 2131427356;
        public static final int imageView_welcome = 2131427333;
        public static final int num0 = 2131427353;
        public static final int num1 = 2131427340;
        public static final int num2 = 2131427341;
        public static final int num3 = 2131427342;
        public static final int num4 = 2131427344;
        public static final int num5 = 2131427345;
        public static final int num6 = 2131427346;
        public static final int num7 = 2131427348;
        public static final int num8 = 2131427349;
        public static final int num9 = 2131427350;
        public static final int on = 2131427330;
        public static final int plus = 2131427351;
        public static final int sound = 2131427329;
        public static final int tab1 = 2131427336;
        public static final int tab2 = 2131427337;
        public static final int tab3 = 2131427338;
        public static final int tab4 = 2131427339;
        public static final int tabhost = 2131427335;
        public static final int text = 2131427334;
    }

    public static final class layout {
        public static final int activity_about = 2130903040;
        public static final int activity_loading = 2130903041;
        public static final int activity_start = 2130903042;
    }

    public static final class menu {
        public static final int loading = 2131361792;
    }

    public static final class raw {
        public static final int about_sound_x = 2131034112;
        public static final int change_tab = 2131034113;
        public static final int del_clr = 2131034114;
        public static final int error_message = 2131034115;
        public static final int press_disabled = 2131034116;
        public static final int press_elements = 2131034117;
        public static final int press_numbers = 2131034118;
        public static final int sucessful_balance = 2131034119;
    }

    public static final class string {
        public static final int about = 2131230723;
        public static final int action_settings = 2131230721;
        public static final int ads_default = 2131230732;
        public static final int app_name = 2131230720;
        public static final int balance = 2131230728;
        public static final int balance_it = 2131230722;
        public static final int bracketLeft = 2131230729;
        public static final int bracketRight = 2131230730;
        public static final int clear = 2131230725;
        public static final int connect = 2131230727;
        public static final int delete = 2131230724;
        public static final int example = 2131230731;
        public static final int plus = 2131230726;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131296256;
        public static final int AppTheme = 2131296257;
        public static final int Theme_Transparent = 2131296259;
        public static final int text_style = 2131296258;
    }

    public static final class dimen {
      public static final int activity_horizontal_margin = 2131165184;
      public static final int activity_vertical_margin = 2131165185;
    }
    
    public static final class anim {
      public static final int welcome_alpha = 2130968576;
    }

    public static final class styleable {
        public static final int com_admob_android_ads_AdView_backgroundColor = 1;
        public static final int com_admob_android_ads_AdView_isGoneWithoutAd = 5;
        public static final int com_admob_android_ads_AdView_keywords = 3;
        public static final int com_admob_android_ads_AdView_refreshInterval = 4;
        public static final int com_admob_android_ads_AdView_testing = 0;
        public static final int com_admob_android_ads_AdView_textColor = 2;
        public static final int[] com_admob_android_ads_AdView = {2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973};
    }
}
