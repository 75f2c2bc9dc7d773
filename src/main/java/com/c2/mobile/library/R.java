package com.c2.mobile.library;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int black = 2131034145;
        public static final int blue_0085FF = 2131034146;
        public static final int colorPrimary = 2131034160;
        public static final int color_block = 2131034169;
        public static final int purple_200 = 2131034385;
        public static final int purple_500 = 2131034386;
        public static final int purple_700 = 2131034387;
        public static final int teal_200 = 2131034409;
        public static final int teal_700 = 2131034410;
        public static final int white = 2131034447;

        private color() {
        }
    }

    public static final class dimen {
        public static final int at_users_letter_item_height = 2131099731;
        public static final int at_users_letter_margin_left = 2131099732;
        public static final int at_users_letter_text_size = 2131099733;
        public static final int avatar_radius = 2131099734;
        public static final int bottom_button_center_min_height = 2131099735;
        public static final int bottom_button_center_normal_height = 2131099736;
        public static final int bottom_button_max_height = 2131099737;
        public static final int bottom_button_normal_height = 2131099738;
        public static final int bottom_button_progress_height = 2131099739;
        public static final int bottom_button_stroke_width = 2131099740;
        public static final int chat_avatar_margin = 2131099744;
        public static final int chat_avatar_radius = 2131099745;
        public static final int chat_avatar_size = 2131099746;
        public static final int chat_chat_recall_text_size = 2131099747;
        public static final int chat_content_horizontal_padding = 2131099748;
        public static final int chat_content_margin = 2131099749;
        public static final int chat_content_max_width = 2131099750;
        public static final int chat_content_text_size = 2131099751;
        public static final int chat_content_vertical_padding = 2131099752;
        public static final int chat_input_layout_min_height = 2131099753;
        public static final int chat_layout_space = 2131099754;
        public static final int chat_left_icon_margin_right = 2131099755;
        public static final int chat_left_icon_size = 2131099756;
        public static final int chat_nick_margin_left = 2131099757;
        public static final int chat_nick_text_size = 2131099758;
        public static final int chat_quote_content_text_size = 2131099759;
        public static final int chat_quote_margin_top = 2131099760;
        public static final int chat_receive_quote_horizontal_padding = 2131099761;
        public static final int chat_receive_quote_vertical_padding = 2131099762;
        public static final int chat_sent_quote_left_padding = 2131099763;
        public static final int chat_sent_quote_right_padding = 2131099764;
        public static final int chat_sent_quote_vertical_padding = 2131099765;
        public static final int chat_success_padding_top = 2131099766;
        public static final int chat_success_text_size = 2131099767;
        public static final int chat_time_text_size = 2131099768;
        public static final int ease_chat_ack_margin_bubble = 2131099967;
        public static final int ease_chat_avatar_margin = 2131099968;
        public static final int ease_chat_bubble_margin_avatar = 2131099969;
        public static final int ease_chat_file_bubble_min_height = 2131099970;
        public static final int ease_chat_file_icon_margin = 2131099971;
        public static final int ease_chat_file_icon_size = 2131099972;
        public static final int ease_chat_image_corner_radius = 2131099973;
        public static final int ease_chat_primary_margin_right = 2131099974;
        public static final int ease_chat_primary_menu_icon_size = 2131099975;
        public static final int ease_chat_primary_menu_send_icon_height_size = 2131099976;
        public static final int ease_common_title_bar_height = 2131099977;
        public static final int em_toolbar_title_right_size = 2131099978;
        public static final int em_toolbar_title_size = 2131099979;
        public static final int head_default_padding = 2131099983;
        public static final int height_top_bar = 2131099984;
        public static final int image_thumbnail_size = 2131099992;
        public static final int image_thumbnail_spacing = 2131099993;
        public static final int margin_10 = 2131099997;
        public static final int margin_15 = 2131099998;
        public static final int margin_20 = 2131099999;
        public static final int margin_chat_activity = 2131100000;
        public static final int size_avatar = 2131100264;
        public static final int size_big = 2131100265;
        public static final int size_normal = 2131100266;
        public static final int size_small = 2131100267;
        public static final int voice_input_layout_height = 2131100324;
        public static final int voice_input_layout_image_height = 2131100325;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int bg_white_corner_4 = 2131165319;
        public static final int btn_blue_corner = 2131165324;
        public static final int btn_gray_corner = 2131165330;
        public static final int default_img = 2131165397;
        public static final int ic_launcher_background = 2131165422;
        public static final int ic_launcher_foreground = 2131165423;
        public static final int profile = 2131165575;
        public static final int red = 2131165639;
        public static final int right_desc = 2131165641;
        public static final int splash_bg = 2131165652;
        public static final int wrong_desc = 2131165691;

        private drawable() {
        }
    }

    public static final class id {
        public static final int LLYinSi = 2131230725;
        public static final int btn = 2131230848;
        public static final int btn_cancel = 2131230852;
        public static final int btn_upload = 2131230880;
        public static final int downloadTheme = 2131231002;
        public static final int goAlbum = 2131231072;
        public static final int goCamera = 2131231073;
        public static final int ivToolBack = 2131231125;
        public static final int iv_result_desc = 2131231138;
        public static final int ll_choose_capture = 2131231176;
        public static final int ll_upload = 2131231180;
        public static final int mButton1 = 2131231184;
        public static final int mButton2 = 2131231185;
        public static final int mButton3 = 2131231186;
        public static final int mOpenGalleryButtom = 2131231193;
        public static final int mOperateButton = 2131231194;
        public static final int mPermissionButton = 2131231195;
        public static final int mSecondText = 2131231197;
        public static final int mTestButton = 2131231200;
        public static final int mThemeChange = 2131231201;
        public static final int mTitle = 2131231202;
        public static final int mTitleBar = 2131231203;
        public static final int pdfView = 2131231322;
        public static final int result_img = 2131231394;
        public static final int status_view = 2131231498;
        public static final int switch1 = 2131231507;
        public static final int switch2 = 2131231508;
        public static final int test = 2131231533;
        public static final int title_bar = 2131231564;
        public static final int tvRight = 2131231592;
        public static final int tvToolTitle = 2131231594;
        public static final int tv_agree = 2131231595;
        public static final int tv_cancel = 2131231602;
        public static final int tv_photo_desc = 2131231626;
        public static final int tv_result_desc = 2131231629;
        public static final int webView = 2131231665;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_file_test = 2131427364;
        public static final int activity_first = 2131427365;
        public static final int activity_main = 2131427368;
        public static final int activity_pdf = 2131427370;
        public static final int activity_photo_collections = 2131427372;
        public static final int activity_test = 2131427378;
        public static final int activity_theme_main = 2131427379;
        public static final int fragment_main = 2131427436;
        public static final int fragment_sample_layout = 2131427438;
        public static final int fragment_second = 2131427439;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ease_search_icon = 2131558420;
        public static final int ic_back = 2131558447;
        public static final int ic_launcher = 2131558448;
        public static final int ic_launcher_foreground = 2131558449;
        public static final int ic_launcher_round = 2131558450;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int agc_02CAC09AC82718922B7A47188A3EF7CB928CA8D0EBE456FE3A763223DC25E33E = 2131755038;
        public static final int agc_039385256A8E064A3FBA0E5DC382B8F03961789D7A12A9D0BB248FFEDD6D1470 = 2131755039;
        public static final int agc_0692DAD5D21427E7CCE627E8DC1ED71FDB307EBDC4DFB3A554BC60FCCE38E034 = 2131755040;
        public static final int agc_0DC3A56C1AC03D404A409264B0AED075A38F9EB082F5057704EA33D4B5B9B9C9 = 2131755041;
        public static final int agc_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F = 2131755042;
        public static final int agc_1DAF2070F644F3B6CEA88178D5DA98CE4A7A380B545F415B1A228519B1E134C8 = 2131755043;
        public static final int agc_1F79ACBA9BD8A7666759524C3052C88689CBB5873811854517CBBE65DC268EAA = 2131755044;
        public static final int agc_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E = 2131755045;
        public static final int agc_35623988AD86DCDA34F1257D6E93F34177702C6302115D897E60D38E0816CD35 = 2131755046;
        public static final int agc_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3 = 2131755047;
        public static final int agc_3D7A0A63AA0374539D58FF4B3034CF00D2353E3A780A0F85C35566E329358934 = 2131755048;
        public static final int agc_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536 = 2131755049;
        public static final int agc_432BA784B7D2E3A6C73AB69659D3300DC6258E318543A10B50EA4B770C67DAB3 = 2131755050;
        public static final int agc_4A1001369614B0D938752C6AB4967DE352A3ADD13CAE741A7DF78EE728F74136 = 2131755051;
        public static final int agc_4D79CE1E9E81D44FFC3CBFEC80D073F18409AAC96E2DAFB11951005E99B02EDB = 2131755052;
        public static final int agc_4E59F3D37D339A997CACA4A0C457DAA94A1F044555D950F1F9835B0B6F600D38 = 2131755053;
        public static final int agc_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5 = 2131755054;
        public static final int agc_55A14C88686718883C90D427958F540EC05210E430ED915D772D8F34C350D08B = 2131755055;
        public static final int agc_56BB9FCDF7DAFDC12F18BE8BF765769B14E090D615353A1FF24238CC17EF2F2F = 2131755056;
        public static final int agc_5B1EF301F6E8D26793B9699E972C1FE3B4563543360C2A380F9C42CED9967B7B = 2131755057;
        public static final int agc_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E = 2131755058;
        public static final int agc_63F3255D837430EC4C799B2B5A8091A554A101C6FAC114907463E723AF33B544 = 2131755059;
        public static final int agc_66412D70318648FA3BDD00A3CB2E73EE439F788EBA8010232B3B145A1ADE18F4 = 2131755060;
        public static final int agc_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890 = 2131755061;
        public static final int agc_6D239E4C2FF1354F6DBB62ED715B0B2A4058A2C1B368EB9F5FAF8B457ED28FA6 = 2131755062;
        public static final int agc_6DC2F1E7B3508CE97B8A34B184EAD19FADAAC83160422DE0BA2F78B0438C6A98 = 2131755063;
        public static final int agc_7946AE46AB6C7F8CBDCAF61B99109C7C5309E95125FEA7458FBF603EC34F79F0 = 2131755064;
        public static final int agc_7AE336DAB422A03E8E8A5A88C60ACA96939FAAC47AFC07F2870F0CAD9FB9C952 = 2131755065;
        public static final int agc_82EF8D63B2BE36159522C21C4D086D73D713FEEEE73A9F1FAF569DFCE12A4EAD = 2131755066;
        public static final int agc_836CE23119A6E21FA622B66B25341D1D32735FAA2839B33D60C4D59B7AD62151 = 2131755067;
        public static final int agc_840FE2348B9312C51373EFB2E2F030D10C43688DDE98467C8DD63AC7DC1855AB = 2131755068;
        public static final int agc_864E57EAF6D5DB70BE861700AFF6C17A93A9D202732BCB4048B0CDBB6EBF578F = 2131755069;
        public static final int agc_8CBEB54DD45F5D2D07C517A93D2C07AC37E088876F07FDDF2D74CEFF5500AE68 = 2131755070;
        public static final int agc_8EC943399EB9730C69A7B8E4E46D24911E8F900AC2F52A3DF251327694CD8EFA = 2131755071;
        public static final int agc_921057513A7C8EA60A9AB168E9BE65F5A2A40F47A2725FF4CDDC8793353BD4D3 = 2131755072;
        public static final int agc_943F28EFD067BBA193A2BABED8B2DCC2AB346B483A7A7FFE4EEF97B6A6E8E95B = 2131755073;
        public static final int agc_9DC49C8F80976A4BBF66BAEB9E45411D48B9FF330496D999644E7835EBBC949C = 2131755074;
        public static final int agc_A957AA80726AF0C438189B1E3703E5FF6FE072D7AEA1E90C98FC5AD863C11F19 = 2131755075;
        public static final int agc_B1D468BFE76734080F76B2B7AFCD4E74561AE0CB6D3E48BC35857EFB95EA0BA0 = 2131755076;
        public static final int agc_B27AF20A9C5C1AF5C9321B038A090D4201968080E00BC532C796B6B908962865 = 2131755077;
        public static final int agc_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B = 2131755078;
        public static final int agc_B67855847386884DB0CC7F366F0BDBE5590016B80BB3F5DD82FCAB6DA71B308E = 2131755079;
        public static final int agc_B9EAB77AB7FDFB9A9577EEAC5B15C13D00CD198883FD8D2BCF6CD048B1DB8EAC = 2131755080;
        public static final int agc_BBDF9F0726A01601D4E4BF9E72773A433618FB3F7514B54A33FF474E7DAB506D = 2131755081;
        public static final int agc_BC901C8B36CDC03EBB04723478E129DF780D638FD72D54B370EA8D3B66E0F004 = 2131755082;
        public static final int agc_C3DED0D7C90067F30C634C6CDEFFC61344FA2694CC52ECE824A3F70C8CDFA666 = 2131755083;
        public static final int agc_C4330BAE8FC09BD4A959CF04DAEE8EFE115C9EDA57BA69F3289EE86FD4D9202E = 2131755084;
        public static final int agc_C5B898FED8EB426373F5B7236223347292A472BFE8B3AF180298BA6A87272CB5 = 2131755085;
        public static final int agc_C614C7C98C4CAB19398311B2C2FE838A2E7F3C715B230710A5E58E3E578F45BB = 2131755086;
        public static final int agc_C84FA3884427F8CBBA6C61F1A49F27195E388EEB48D06EBE4BF55B847BA24A19 = 2131755087;
        public static final int agc_D96112F0F656550C8068DE16CF313478D253DDAF4E18EEE01F6D94CA6DD5013F = 2131755088;
        public static final int agc_E0F2A5F770721323CD9E494601CD2DD641D0544D4AD53BF2F693C48164005168 = 2131755089;
        public static final int agc_EB3381D0A0BF05A68A3A3BB3A0A5F32CA98503EC69D0CA217FC3A1403801B633 = 2131755090;
        public static final int agc_EE001E9D3CDF6CA23C0A5C2EBFBC2CBC03C17F2BF79DC1B5241B449FE461874D = 2131755091;
        public static final int agc_F56D9E20C47154729D3F411FD73FA2BDDF0330EB0A9873ACC352CC371FC5A767 = 2131755092;
        public static final int agc_F8EBEB2E04C248348C1BA7F1864FC2965663846860E09D6B39E6EA5DE4E88862 = 2131755093;
        public static final int agc_FD0DD1D94F57432D9B43A79F2E139F3DEFAF32FD2DEAB955F17285863E78F8A5 = 2131755094;
        public static final int app_name = 2131755100;

        private string() {
        }
    }

    public static final class style {
        public static final int MainActivityTheme = 2131820779;
        public static final int Theme_LibActivity = 2131820992;

        private style() {
        }
    }

    public static final class xml {
        public static final int provider_paths = 2131951633;

        private xml() {
        }
    }
}
