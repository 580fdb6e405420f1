package com.garralio.laboratory;

public final class R {
    public static final class anim {
        public static final int push_left_in=0x7f040000;
        public static final int push_left_out=0x7f040001;
        public static final int push_right_in=0x7f040002;
        public static final int push_right_out=0x7f040003;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int button_clear=0x7f020000;
        public static final int button_jab=0x7f020001;
        public static final int button_normal=0x7f020002;
        public static final int button_normal_default=0x7f020003;
        public static final int button_normal_pressed=0x7f020004;
        public static final int button_piddle=0x7f020005;
        public static final int button_reset=0x7f020006;
        public static final int button_reset_active=0x7f020007;
        public static final int button_sex_female=0x7f020008;
        public static final int button_sex_male=0x7f020009;
        public static final int dialog_bg=0x7f02000a;
        public static final int footer_bg=0x7f02000b;
        public static final int graph_full=0x7f02000c;
        public static final int header_bg=0x7f02000d;
        public static final int header_items_bg=0x7f02000e;
        public static final int icon=0x7f02000f;
        public static final int icon_jab_active=0x7f020010;
        public static final int icon_jab_inactive=0x7f020011;
        public static final int icon_man_active=0x7f020012;
        public static final int icon_man_inactive=0x7f020013;
        public static final int icon_piddle_active=0x7f020014;
        public static final int icon_piddle_inactive=0x7f020015;
        public static final int icon_woman_active=0x7f020016;
        public static final int icon_woman_inactive=0x7f020017;
        public static final int list_bg=0x7f020018;
        public static final int main_bg=0x7f020019;
        public static final int preload_bg=0x7f02001a;
        public static final int splash_bg=0x7f02001b;
    }
    public static final class id {
        public static final int button_about=0x7f080010;
        public static final int button_clear=0x7f08000c;
        public static final int button_closeabout=0x7f080000;
        public static final int button_closehelp=0x7f080003;
        public static final int button_help=0x7f08000f;
        public static final int content_flipper=0x7f080019;
        public static final int footer=0x7f08000e;
        public static final int gender_choose=0x7f080012;
        public static final int header_items=0x7f080008;
        public static final int info_jelentes=0x7f08001c;
        public static final int info_megjegyzes=0x7f080020;
        public static final int info_mertekegyseg=0x7f08001d;
        public static final int info_referencia=0x7f08001e;
        public static final int info_reszletes=0x7f08001f;
        public static final int info_scroll=0x7f08001b;
        public static final int layout_splash=0x7f080021;
        public static final int list_bottomtext=0x7f080007;
        public static final int list_choose=0x7f080018;
        public static final int list_toptext=0x7f080006;
        public static final int main_content_flipper=0x7f080011;
        public static final int menu_exit=0x7f08002a;
        public static final int menu_settings=0x7f080024;
        public static final int menu_settings_detail=0x7f080026;
        public static final int menu_settings_meaning=0x7f080025;
        public static final int menu_settings_note=0x7f080029;
        public static final int menu_settings_ref=0x7f080028;
        public static final int menu_settings_unit=0x7f080027;
        public static final int namelist=0x7f08001a;
        public static final int preload_text=0x7f080023;
        public static final int scroll_about=0x7f080001;
        public static final int scroll_help=0x7f080004;
        public static final int search=0x7f08000d;
        public static final int search_layout=0x7f08000b;
        public static final int splash_iv=0x7f080022;
        public static final int text_about=0x7f080002;
        public static final int text_help=0x7f080005;
        public static final int title_flipper=0x7f080009;
        public static final int title_text=0x7f08000a;
        public static final int toggle_female=0x7f080014;
        public static final int toggle_jab=0x7f080017;
        public static final int toggle_male=0x7f080013;
        public static final int toggle_piddle=0x7f080016;
        public static final int type_choose=0x7f080015;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int help=0x7f030001;
        public static final int listrow=0x7f030002;
        public static final int main=0x7f030003;
        public static final int splash=0x7f030004;
    }
    public static final class menu {
        public static final int ex_menu=0x7f070000;
    }
    public static final class raw {
        public static final int laboratory=0x7f050000;
    }
    public static final class string {
        public static final int about=0x7f060003;
        public static final int about_text=0x7f060004;
        public static final int about_title=0x7f060009;
        public static final int app_name=0x7f060000;
        public static final int back=0x7f060005;
        public static final int choose_gender=0x7f060019;
        public static final int choose_type=0x7f06001c;
        public static final int erroroccured=0x7f060008;
        public static final int first_run=0x7f060013;
        public static final int help=0x7f060001;
        public static final int help_text=0x7f060002;
        public static final int help_title=0x7f06000a;
        public static final int iamfemale=0x7f06001b;
        public static final int iammale=0x7f06001a;
        public static final int jab=0x7f06001e;
        public static final int menu_exit=0x7f06000d;
        public static final int menu_nameinfo=0x7f06000c;
        public static final int next=0x7f060006;
        public static final int not_found=0x7f06000b;
        public static final int ok=0x7f060007;
        public static final int piddle=0x7f06001d;
        public static final int submenu_detail=0x7f060012;
        public static final int submenu_meaning=0x7f06000e;
        public static final int submenu_note=0x7f060010;
        public static final int submenu_ref=0x7f060011;
        public static final int submenu_unit=0x7f06000f;
        public static final int t_detail=0x7f060017;
        public static final int t_meaning=0x7f060014;
        public static final int t_note=0x7f060018;
        public static final int t_ref=0x7f060016;
        public static final int t_unit=0x7f060015;
        public static final int table_name=0x7f06001f;
    }
}
