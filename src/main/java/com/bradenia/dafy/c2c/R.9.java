package com.bradenia.dafy.c2c;

public final class R {
    public static final class style {
        public static final int AppBaseTheme=0x7f0a0000;
        public static final int AppTheme=0x7f0a0001;
        public static final int DialogWindowTitle=0x7f0a0075;
        public static final int Dialog_Fullscreen=0x7f0a0018;
        public static final int FieldWithGlyph=0x7f0a0033;
        public static final int IgGreenButtonStyleLarge=0x7f0a002c;
        public static final int Notitle_Fullscreen=0x7f0a0019;
        public static final int Theme_UMDefault=0x7f0a0023;
        public static final int Theme_UMDialog=0x7f0a0022;
        public static final int Theme_splash=0x7f0a0028;
        public static final int Xin_Theme_Dialog_Alert=0x7f0a0074;
        public static final int activity_financing_list_item_left=0x7f0a0049;
        public static final int activity_financing_list_layout=0x7f0a004a;
        public static final int activity_more_list_item=0x7f0a004c;
        public static final int activity_more_setting_list_item=0x7f0a004b;
        public static final int activity_title_text=0x7f0a0048;
        public static final int bottom_dialog_button_style=0x7f0a0070;
        public static final int client_application_bg=0x7f0a0034;
        public static final int client_guester_bg=0x7f0a0081;
        public static final int df_keyboard_button=0x7f0a0076;
        public static final int df_money_edittext_digits=0x7f0a005c;
        public static final int df_style_button_blue=0x7f0a002f;
        public static final int df_style_button_gray=0x7f0a0030;
        public static final int df_style_button_green=0x7f0a002e;
        public static final int df_style_button_red=0x7f0a002d;
        public static final int df_style_button_redpacket_blue=0x7f0a0032;
        public static final int df_style_common_button=0x7f0a0031;
        public static final int df_style_dafeibao_bottom_link=0x7f0a006f;
        public static final int df_style_edittext_money=0x7f0a005d;
        public static final int df_style_helplist=0x7f0a0068;
        public static final int df_style_helplist_item=0x7f0a0069;
        public static final int df_style_helplist_item_img=0x7f0a006b;
        public static final int df_style_helplist_item_text=0x7f0a006a;
        public static final int df_style_loan_repayment_tablerow=0x7f0a007b;
        public static final int df_style_loan_repayment_tablerow_key=0x7f0a007c;
        public static final int df_style_loan_repayment_tablerow_value=0x7f0a007d;
        public static final int df_style_phoneNumberEdit=0x7f0a0077;
        public static final int df_style_settings_chenkbox=0x7f0a007a;
        public static final int df_style_settings_desc=0x7f0a0079;
        public static final int df_style_settings_title=0x7f0a0078;
        public static final int dialog=0x7f0a0055;
        public static final int financing_assetcount_table_style_left=0x7f0a0050;
        public static final int financing_assetcount_table_style_right=0x7f0a0051;
        public static final int financing_list_center_text=0x7f0a004f;
        public static final int financing_list_right_arrow=0x7f0a004e;
        public static final int input_password_dialog=0x7f0a0056;
        public static final int input_password_dialog_edittext=0x7f0a0057;
        public static final int kcDialog=0x7f0a0010;
        public static final int keyboardBtnStyle=0x7f0a0013;
        public static final int labelStyle=0x7f0a0027;
        public static final int labelStyle2=0x7f0a0029;
        public static final int labelStyle3=0x7f0a002a;
        public static final int labelStyle4=0x7f0a002b;
        public static final int lan_DialogWindowAnim=0x7f0a0015;
        public static final int line_horizontal=0x7f0a0040;
        public static final int line_horizontal_1dip=0x7f0a003f;
        public static final int line_horizontal_black=0x7f0a0042;
        public static final int line_horizontal_dialog=0x7f0a0041;
        public static final int line_horizontal_dotted=0x7f0a0044;
        public static final int line_horizontal_dotted_gray=0x7f0a0046;
        public static final int line_horizontal_dotted_red=0x7f0a0045;
        public static final int line_vertical=0x7f0a0043;
        public static final int line_vertical_dotted=0x7f0a0047;
        public static final int loadingDialog=0x7f0a005e;
        public static final int loan_middle_icon=0x7f0a0052;
        public static final int loan_middle_item=0x7f0a0054;
        public static final int loan_middle_text=0x7f0a0053;
        public static final int login_password_edittext_digits=0x7f0a005a;
        public static final int main_bottom_icon=0x7f0a0058;
        public static final int main_bottom_text=0x7f0a0059;
        public static final int main_tab_but_linear=0x7f0a003e;
        public static final int more_full_line=0x7f0a004d;
        public static final int myself_table_style=0x7f0a006c;
        public static final int myself_table_td1_style=0x7f0a006d;
        public static final int myself_table_td2_style=0x7f0a006e;
        public static final int notitleDialog=0x7f0a0017;
        public static final int o2o_trading_details_style_key=0x7f0a0071;
        public static final int o2o_trading_details_style_value=0x7f0a0072;
        public static final int pay_password_edittext_digits=0x7f0a005b;
        public static final int peBtnSmsSend=0x7f0a000a;
        public static final int peEtItemCon=0x7f0a000e;
        public static final int peIvEditIcon=0x7f0a0008;
        public static final int peIvLine=0x7f0a000f;
        public static final int peLyContentBg=0x7f0a0003;
        public static final int peLyItemBg=0x7f0a0006;
        public static final int peLyItemBgText=0x7f0a0007;
        public static final int peLyItemCon=0x7f0a000b;
        public static final int peLyItemsBg=0x7f0a0005;
        public static final int peRlItemBg=0x7f0a0009;
        public static final int peRlItemBgSms=0x7f0a0012;
        public static final int peScrollViewStyle=0x7f0a0002;
        public static final int peTvItemTile=0x7f0a000c;
        public static final int peTvItemTileGred=0x7f0a000d;
        public static final int peTvSubmit=0x7f0a0011;
        public static final int personal_info_bottom_dialog=0x7f0a0073;
        public static final int protocol_style=0x7f0a005f;
        public static final int scrshot_dlg_style=0x7f0a0014;
        public static final int snapshotDialogWindowAnim=0x7f0a0016;
        public static final int style_table_item=0x7f0a0062;
        public static final int style_table_item1=0x7f0a007f;
        public static final int style_table_item3=0x7f0a0080;
        public static final int style_table_item5=0x7f0a0063;
        public static final int style_table_item_left=0x7f0a0065;
        public static final int style_table_item_left_icon=0x7f0a0064;
        public static final int style_table_item_middle=0x7f0a0066;
        public static final int style_table_item_right=0x7f0a0067;
        public static final int style_table_outer_boder=0x7f0a0060;
        public static final int style_table_outer_boder1=0x7f0a007e;
        public static final int style_table_outer_boder4=0x7f0a0061;
        public static final int textViewNormal=0x7f0a0004;
        public static final int text_18=0x7f0a003c;
        public static final int text_22=0x7f0a0035;
        public static final int text_24=0x7f0a0036;
        public static final int text_dark_gray_24=0x7f0a003b;
        public static final int text_light_gray_18=0x7f0a003d;
        public static final int text_orange_22=0x7f0a003a;
        public static final int tf_text_18=0x7f0a0037;
        public static final int tf_text_light_black_18=0x7f0a0038;
        public static final int tf_text_light_gray_18=0x7f0a0039;
        public static final int umeng_socialize_action_bar_item_im=0x7f0a001b;
        public static final int umeng_socialize_action_bar_item_tv=0x7f0a001c;
        public static final int umeng_socialize_action_bar_itemlayout=0x7f0a001a;
        public static final int umeng_socialize_dialog_anim_fade=0x7f0a0020;
        public static final int umeng_socialize_dialog_animations=0x7f0a001f;
        public static final int umeng_socialize_divider=0x7f0a0024;
        public static final int umeng_socialize_edit_padding=0x7f0a0026;
        public static final int umeng_socialize_list_item=0x7f0a0025;
        public static final int umeng_socialize_popup_dialog=0x7f0a001e;
        public static final int umeng_socialize_popup_dialog_anim=0x7f0a001d;
        public static final int umeng_socialize_shareboard_animation=0x7f0a0021;
    }

    /**
     * Attribute id arrays of the custom views, and the index of each attribute within its array.
     */
    public static final class styleable {
        public static final int[] RoundProgressBar = {
            0x7f010013, 0x7f010014, 0x7f010015,
            0x7f010016, 0x7f010017, 0x7f010018,
            0x7f010019, 0x7f01001a
        };
        public static final int RoundProgressBar_max = 5;
        public static final int RoundProgressBar_roundColor = 0;
        public static final int RoundProgressBar_roundProgressColor = 1;
        public static final int RoundProgressBar_roundWidth = 2;
        public static final int RoundProgressBar_style = 7;
        public static final int RoundProgressBar_textColor = 3;
        public static final int RoundProgressBar_textIsDisplayable = 6;
        public static final int RoundProgressBar_textSize = 4;

        public static final int[] PullToRefresh = { 0x7f010000,0x7f010001,0x7f010002,0x7f010003,0x7f010004,0x7f010005,0x7f010006,0x7f010007,0x7f010008,0x7f010009,0x7f01000a,0x7f01000b,0x7f01000c,0x7f01000d,0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012 };

        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;

        public static final int PullToRefresh_ptrAdapterViewBackground = 16;

        public static final int PullToRefresh_ptrAnimationStyle = 12;

        public static final int PullToRefresh_ptrDrawable = 6;

        public static final int PullToRefresh_ptrDrawableBottom = 18;

        public static final int PullToRefresh_ptrDrawableEnd = 8;

        public static final int PullToRefresh_ptrDrawableStart = 7;

        public static final int PullToRefresh_ptrDrawableTop = 17;

        public static final int PullToRefresh_ptrHeaderBackground = 1;

        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;

        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;

        public static final int PullToRefresh_ptrHeaderTextColor = 2;

        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;

        public static final int PullToRefresh_ptrMode = 4;

        public static final int PullToRefresh_ptrOverScroll = 9;

        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;

        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;

        public static final int PullToRefresh_ptrShowIndicator = 5;

        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
    }
}
