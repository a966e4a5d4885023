package com.welmebex.mp.pay;

public final class R {
    public static final class color {
        public static final int bankItemStroke=0x7f060005;
        public static final int gramLine=0x7f060008;
        public static final int home_item_selector=0x7f060003;
        public static final int payease_color_bg=0x7f060004;
        public static final int red=0x7f060006;
        public static final int tbarBg=0x7f060001;
        public static final int tbarLine=0x7f060002;
        public static final int tvEtTitle=0x7f060007;
        public static final int white=0x7f060000;
        public static final int sidebar_easy=0x7f06000a;
        public static final int sidebar_deep=0x7f06000b;
        public static final int sidebar_tx=0x7f060009;
        public static final int black=0x7f06000c;
        public static final int text_wb=0x7f06009a;
        public static final int tvbg=0x7f06009b;
    }
    public static final class drawable {
        public static final int bg_list_select=0x7f020016;
        public static final int bg_pop_dark=0x7f020017;
        public static final int button_gray_press=0x7f020026;
        public static final int button_red_enable=0x7f02002c;
        public static final int button_red_normal=0x7f02002d;
        public static final int button_red_press=0x7f02002e;
        public static final int data=0x7f020045;
        public static final int drop_down=0x7f0201a3;
        public static final int green=0x7f0201a9;
        public static final int ic_launcher=0x7f0201b4;
        public static final int image_countdown=0x7f0201cc;
        public static final int keyboardbtn_back=0x7f0201e8;
        public static final int list_selector=0x7f0201f2;
        public static final int pebtngraybg=0x7f020232;
        public static final int pebtnredbg=0x7f020233;
        public static final int post_code=0x7f020246;
        public static final int pufapay=0x7f020250;
        public static final int radius1=0x7f020253;
        public static final int refresh_btn=0x7f020258;
        public static final int search_bar_bg=0x7f020261;
        public static final int show_head_toast_bg=0x7f020277;
        public static final int side_tx_selector=0x7f020278;	
        public static final int sidebar_select=0x7f020279;	
        public static final int smsico=0x7f02027a;	
        public static final int smsico_big=0x7f02027b;	
        public static final int payease_et_more=0x7f02021d;	
        public static final int payease_kc=0x7f020221;	
        public static final int payease_et_bg=0x7f02021c;	
        public static final int payease_input_item_bg=0x7f020220;	
        public static final int payease_icon=0x7f02021f;	
        public static final int payease_back=0x7f02021b;
        public static final int itembardeep=0x7f0201e4;
        public static final int itembarnormal=0x7f0201e5;
        public static final int scrollbar_bg=0x7f020260;
        public static final int magnifying_glass=0x7f020205;
        public static final int payease_fail=0x7f02021e;
        public static final int payease_sel=0x7f020222;
        public static final int payease_success=0x7f020223;
        public static final int payease_type_cd=0x7f020224;
        public static final int payease_type_ce=0x7f020225;
        public static final int payease_type_ch=0x7f020226;
        public static final int payease_type_cn=0x7f020227;
        public static final int payease_type_cp=0x7f020228;
        public static final int payease_type_ct=0x7f020229;
        public static final int payease_type_cvv2=0x7f02022a;
        public static final int payease_type_em=0x7f02022b;
        public static final int payease_type_id=0x7f02022c;
        public static final int payease_type_in=0x7f02022d;
        public static final int payease_type_is=0x7f02022e;
        public static final int payease_type_mn=0x7f02022f;
        public static final int payease_unsel=0x7f020230;
        public static final int payease_what=0x7f020231;

    }
    public static final class layout {
        public static final int activity_main=0x7f03003e;
        public static final int payease_post=0x7f0300e8;
        public static final int payease_ui_mp_quick_zf=0x7f0300ef;
        public static final int payease_ui_mp_upmp_verify=0x7f0300f2;
        public static final int payease_kc_info=0x7f0300e6;
        public static final int payease_kc_intro=0x7f0300e7;
        public static final int keyboardpopup=0x7f0300d5;
        public static final int side_item=0x7f0300fe;
        public static final int side_ui=0x7f0300ff;
        public static final int test=0x7f030101;
        public static final int payease_ui_mp_base=0x7f0300ea;
        public static final int payease_ui_mp_cardnoinput=0x7f0300eb;
        public static final int payease_ui_mp_quick_bank=0x7f0300ec;
        public static final int payease_ui_mp_quick_kt=0x7f0300ed;
        public static final int payease_ui_mp_quick_no_kt=0x7f0300ee;
    	public static final int payease_ui_mp_upop_pay=0x7f0300f3;
    	public static final int payease_ui_mp_wildpay=0x7f0300f5;
    	public static final int payease_ui_mp_result=0x7f0300f0;
    	public static final int payease_ui_mp_upmp=0x7f0300f1;
    	public static final int payease_ui_mp_upopinfo=0x7f0300f4;
        public static final int payease_send_mail=0x7f0300e9;
        public static final int head=0x7f0300ae;
        public static final int popup_timer=0x7f0300f7;
        public static final int payease_ui_tb=0x7f0300f6;
        public static final int fkpay_ui=0x7f0300aa;
        public static final int list_position=0x7f0300d7;
    }

    public static final class id {
    	public static final int peEtMP=0x7f08050e;
    	public static final int peRlMP=0x7f08050c;
    	public static final int peBtnMP=0x7f08050d;
    	
    	public static final int etMid=0x7f08017b;
    	public static final int etOid=0x7f08017d;
    	public static final int etAmount=0x7f08017c;
        public static final int btnCreateOrder=0x7f08017e;
        public static final int btnPay=0x7f08017f;
        public static final int action_settings=0x7f0805e2;
    	
    	public static final int wvSimple=0x7f0804d3;
		public static final int peBtnCancle=0x7f0804d1;

		public static final int peBtnOk=0x7f0804d2;
		public static final int peIvBox=0x7f0804cf;
		public static final int peTvKcInfo=0x7f0804d0;
		public static final int btnPESubmit=0x7f0804ef;
		public static final int peEtCN=0x7f0804f1;
		public static final int peEtMN=0x7f080501;
		public static final int peLyCD=0x7f080504;
		public static final int peEtCH=0x7f0804f5;
		
		public static final int peLyOrderCount=0x7f0804db;
		public static final int peEtOrderCount=0x7f0804dc;
		public static final int peLyOrderNumber=0x7f0804dd;
		public static final int peEtOrderNumber=0x7f0804de;
		public static final int peLyOrderName=0x7f0804df;
		public static final int peEtOrderName=0x7f0804e0;
		
		public static final int peLyCN=0x7f0804f0;
		public static final int peLyMN=0x7f080500;

		public static final int peLyCE=0x7f0804fa;
		public static final int peEtCE=0x7f0804fb;
		public static final int peEtCD=0x7f080505;
		public static final int peLyCV=0x7f0804fc;
		public static final int peEtCV=0x7f0804fd;
		public static final int peLyCP=0x7f0804fe;
		public static final int peEtCP=0x7f0804ff;
		public static final int peLyID=0x7f0804f6;
		public static final int peEtID=0x7f0804f7;
		public static final int peLyCT=0x7f0804f2;
		public static final int peEtCT=0x7f0804f3;
		public static final int peLyIN=0x7f0804f8;
		public static final int peEtIN=0x7f0804f9;
		public static final int peLyUI=0x7f080502;
		public static final int peEtUI=0x7f080503;
		
		public static final int peLyCH=0x7f0804f4;
		
		public static final int peLyEM=0x7f080508;
		public static final int peEtEM=0x7f080509;
		public static final int peLyIS=0x7f080506;
		public static final int peEtIS=0x7f080507;
		
		public static final int peLyUP=0x7f08050a;
		public static final int peEtUP=0x7f08050b;
		
		public static final int peBtnSubmit=0x7f080403;
		public static final int btn_ok=0x7f080499;
		public static final int btn_zero=0x7f080498;
		public static final int btn_night=0x7f080496;
		public static final int btn_clear=0x7f080497;
		public static final int btn_eight=0x7f080495;
		public static final int btn_seven=0x7f080494;
		public static final int btn_six=0x7f080493;
		public static final int btn_five=0x7f080492;
		public static final int btn_four=0x7f080491;
		public static final int btn_three=0x7f080490;
		public static final int btn_two=0x7f08048f;
		public static final int btn_one=0x7f08048e;
		public static final int et_password=0x7f08048d;
		public static final int popup_timer=0x7f080515;
		public static final int timer_group=0x7f080514;
		public static final int tv_keyTitle=0x7f08048c;
		
		public static final int peLyCountry=0x7f0804e9;
		public static final int peLyNumber=0x7f0804e5;
		public static final int peLyName=0x7f0804e7;
		public static final int peLyType=0x7f0804e3;
		public static final int peLyAddress=0x7f0804eb;
		public static final int peLyTel=0x7f0804ed;
		
		public static final int tips=0x7f0804d6;
		public static final int send_mail_edit=0x7f0804d8;
		public static final int click=0x7f0804d9;
		public static final int email=0x7f0804d7;
		public static final int country=0x7f0803f7;
		public static final int fk_country=0x7f0803f9;
		public static final int province=0x7f0803fa;
		public static final int province_img=0x7f0803fd;
		public static final int fk_province=0x7f0803fc;
		public static final int fk_city=0x7f0803fe;
		public static final int fk_street=0x7f0803ff;
		public static final int fk_post=0x7f080400;
		public static final int fk_email=0x7f080402;
		public static final int pfk_tel=0x7f080401;
		public static final int fk_country_tv=0x7f0803f8;
		public static final int fk_province_tv=0x7f0803fb;
		
		public static final int bank_list= 0x7f0804e2;
		
		public static final int peIdCountry=0x7f0804ea;
		public static final int peIdNumber=0x7f0804e6;
		public static final int peIdName=0x7f0804e8;
		public static final int peIdType=0x7f0804e4;
		public static final int peIdAddress=0x7f0804ec;
		public static final int peIdTel=0x7f0804ee;
		public static final int peIvStatus=0x7f08050f;
		public static final int peTvStatus=0x7f080510;
		public static final int peTvOid=0x7f080511;
		public static final int peTvAmount=0x7f080512;
		
		public static final int refresh_btn=0x7f080513;
		
		public static final int frame_content = 0x7f0804da;	
		public static final int post_title = 0x7f0804d5;
		
		public static final int etPECardNo = 0x7f0804e1;
		public static final int test = 0x7f080533;
		public static final int sideBar = 0x7f080531;
		public static final int side_layout = 0x7f08052e;
		public static final int side_list = 0x7f080530;
		public static final int side_name = 0x7f08052f;

		public static final int head_arrowImageView = 0x7f080407;
		public static final int head_contentLayout = 0x7f080406;
		public static final int head_lastUpdatedTextView = 0x7f08040a;
		public static final int head_layout = 0x7f0804d4;
		public static final int head_progressBar = 0x7f080408;
		public static final int head_tipsTextView = 0x7f080409;
		public static final int tbarImgBack = 0x7f080000;
		public static final int tbarImgIcon = 0x7f080001;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f070000;
        public static final int activity_vertical_margin=0x7f070001;
    }

    public static final class menu {
        public static final int main=0x7f0c0000;
    }
    public static final class string {
        public static final int action_settings=0x7f090001;
        public static final int app_name=0x7f090000;
        public static final int hello_world=0x7f090002;    
        public static final int submit=0x7f09000c;
        public static final int ok=0x7f09000e;
        public static final int reset=0x7f09000d;
        public static final int msgPayOK=0x7f09000b;
        public static final int cancel = 0x7f090010; 
        public static final int data_verify_error = 0x7f090008;
    	public static final int server_error = 0x7f090006;
    	public static final int undefined_service = 0x7f090007;
    	public static final int net_error = 0x7f090005;
    	public static final int LoadContent = 0x7f090004;
    	public static final int loadTitle = 0x7f090003;
        public static final int email_send_fail = 0x7f09000a;
        public static final int sms_send_fail = 0x7f090009;
        public static final int tel_no_empty = 0x7f090062;
        public static final int name_no_empty = 0x7f090063;
        public static final int sex_no_empty = 0x7f090065;
        public static final int email_no_empty = 0x7f090066;
        public static final int account_area_no_empty = 0x7f090064;
        public static final int account_password_no_empty = 0x7f090067;
        public static final int card_cvv2_no_empty = 0x7f090060;
        public static final int tel_no_enmpty = 0x7f090076;
        public static final int card_typ_no_empty = 0x7f09005c;
        public static final int paper_typ_no_empty = 0x7f09005d;
        public static final int paper_number_no_empty = 0x7f09005e;
        public static final int card_date_no_empty = 0x7f09005f;
        public static final int card_password_no_empty = 0x7f090061;		
		public static final int card_safecode_no_empty = 0x7f090082;	
        public static final int kaitong_failed = 0x7f09005b;
        public static final int continue_pay = 0x7f090056;
        public static final int sms_no_empty = 0x7f090068;
        public static final int out = 0x7f090055;
        public static final int pay_no_complete = 0x7f090054;
        public static final int send_email = 0x7f090057;
        public static final int pay_failed = 0x7f090058;
        public static final int pay_success = 0x7f090059;
        public static final int pay_unknown = 0x7f09005a;
        public static final int tip_out = 0x7f090053;
        public static final int tip= 0x7f09004e;
        public static final int unknown_error= 0x7f090051;
        public static final int load_ask= 0x7f09004f;
        public static final int go_setting = 0x7f09004b;
        public static final int error_tip= 0x7f09004c;
        public static final int data_handle_error = 0x7f090072;
        public static final int data_check_error = 0x7f090046;
        public static final int data_request_failed = 0x7f090048;
        public static final int deal_failed = 0x7f090049;
        public static final int deal_state_error = 0x7f090047;
        public static final int no_defind_state = 0x7f090071;	
        public static final int no_network = 0x7f090044;
        
        public static final int sms_send_failed = 0x7f090074;
        public static final int sms_send_successed = 0x7f090073;
        public static final int import_sms_code = 0x7f090070;
        public static final int import_success_idcard = 0x7f090075;
        public static final int for_idcard = 0x7f090078;
        public static final int for_solider_card = 0x7f090079;
        public static final int for_passport = 0x7f09007a;
        public static final int for_taiwan = 0x7f09007c;
        public static final int for_hometown = 0x7f09007b;
        public static final int for_police = 0x7f09007d;
        public static final int for_soliderer = 0x7f09007e;
        public static final int import_card_safenum = 0x7f09006a;
        public static final int import_bank_pass = 0x7f09006b;
        public static final int please_import_sms = 0x7f090077;
        public static final int selece_card_type = 0x7f09006e;
        public static final int send_sms_first = 0x7f09006f;
        public static final int card_allow_year = 0x7f09006d;
        public static final int card_allow_month = 0x7f09006c;
        public static final int next_step = 0x7f0900ae;
        public static final int failed_verify = 0x7f0900ac;
        public static final int success_verify = 0x7f0900ab;
        public static final int idcard_no_avilable = 0x7f0900ad;
        public static final int click_reload = 0x7f0900aa;
        public static final int result_wait = 0x7f0900a8;
        public static final int result_refresh = 0x7f0900a9;
        public static final int result_finish = 0x7f0900b8;
        public static final int tv_quit = 0x7f0900a7;
		public static final int net_tip = 0x7f090043;
		public static final int retry_net = 0x7f09004d;
		public static final int set_network = 0x7f09004a;
		public static final int search_deal = 0x7f090045;
		public static final int timeout = 0x7f090050;
		
		public static final int tv_email = 0x7f09008b;
		public static final int tv_sendbank_pass = 0x7f09008d;
		public static final int tv_send = 0x7f09008c;
		public static final int outnet_no_empty = 0x7f090084;
		public static final int request_datano_empty = 0x7f090083;
		public static final int tv_logout = 0x7f0900b0;
		public static final int order_count = 0x7f0900b1;
		public static final int order_number = 0x7f0900b2;
		public static final int order_type = 0x7f0900b3;
		public static final int order_name = 0x7f0900b4;
		public static final int text_cvhint = 0x7f0900b5;
		public static final int bank_phone = 0x7f0900b9;
		public static final int address=0x7f0900af;
		public static final int tv_cancle=0x7f090093;
		public static final int tv_go_way=0x7f090094;
		public static final int tv_idcard=0x7f090095;
		public static final int tv_import_idcard=0x7f090096;
		public static final int tv_cardtype=0x7f090097;
		public static final int tv_name=0x7f090098;
		public static final int tv_papertype=0x7f090099;
		public static final int tv_papernum=0x7f09009a;
		public static final int tv_card_date=0x7f09009b;
		public static final int tv_card_cvv=0x7f09009c;
		public static final int tv_cardpass=0x7f09009d;
		public static final int tv_user=0x7f09009e;
		public static final int tv_userpass=0x7f0900a1;
		public static final int tv_getpass=0x7f0900a2;
		public static final int tv_area=0x7f09009f;
		public static final int tv_sex=0x7f0900a0;
		public static final int tv_customerknow=0x7f090092;
		public static final int tv_agree=0x7f090091;
		public static final int tv_province=0x7f090086;
		public static final int tv_country=0x7f090085;
		public static final int tv_city=0x7f090087;
		public static final int tv_street=0x7f090088;
		public static final int tv_post=0x7f090089;
		public static final int tv_tel=0x7f09008a;
		public static final int tv_ok=0x7f09008f;
		public static final int tv_card_no_way=0x7f090090;
		public static final int tv_result1=0x7f0900a3;
		public static final int tv_result2=0x7f0900a4;
		public static final int tv_result3=0x7f0900a5;
		public static final int tv_result4=0x7f0900a6;
		public static final int tv_clear=0x7f09008e;
		
		public static final int card_allow_date=0x7f090081;
        public static final int year_ = 0x7f090080;
        public static final int month_ = 0x7f09007f;

        public static final int URL_ACCESS_NETWORK = 0x7f090040;
        public static final int URL_ASSCEE = 0x7f09003f;
        public static final int banddingerror = 0x7f090026;
        public static final int banddingok = 0x7f090025;
        public static final int billaddress = 0x7f09001f;
        public static final int billemail = 0x7f090023;
        public static final int billpost = 0x7f090022;
        public static final int billstreat = 0x7f090020;
        public static final int cardAddress = 0x7f090021;
        public static final int cardbind = 0x7f090033;
        public static final int cardbindfailure = 0x7f09002c;
        public static final int cardbindmsg = 0x7f090034;
        public static final int cardexpiremonth = 0x7f09001b;
        public static final int cardexpireyear = 0x7f09001c;
        public static final int cardholder = 0x7f090019;
        public static final int cardno = 0x7f090013;
        public static final int cardnoerror = 0x7f09003b;
        public static final int cardorphoneerror = 0x7f090039;
        public static final int cardphone = 0x7f090015;
        public static final int cardpufa_hint = 0x7f0900b6;
        public static final int cardpufa_hintall = 0x7f0900b7;
        public static final int cardtypeerror = 0x7f090038;
        public static final int checkcode = 0x7f090016;
        public static final int checksmscode = 0x7f090024;
        public static final int checkuser = 0x7f090037;
        public static final int clear = 0x7f09000f;
        public static final int cvv2error = 0x7f09002e;
        public static final int cvv2message = 0x7f09002d;
        public static final int exitbind = 0x7f09003d;
        public static final int getsmscode = 0x7f090017;
        public static final int gobind = 0x7f090035;
        public static final int gopay = 0x7f090027;
        public static final int idaddress = 0x7f09001a;
        public static final int idno = 0x7f09001e;
        public static final int idtype = 0x7f09001d;
        public static final int messageprompts = 0x7f09003e;
        public static final int modifycardno = 0x7f090018;
        public static final int moreabout = 0x7f090041;
        public static final int networkerror = 0x7f090030;
        public static final int nexttime = 0x7f090036;
        public static final int ordererror = 0x7f090032;
        public static final int orderstatus = 0x7f090031;
        public static final int paystatus = 0x7f09002f;
        public static final int phonecalling = 0x7f09002b;
        public static final int phoneno = 0x7f090014;
        public static final int phonenoerror = 0x7f09003c;
        public static final int pleaseinputcardinfo = 0x7f090012;
        public static final int rebandding = 0x7f090028;
        public static final int requesterror = 0x7f09003a;
        public static final int sendyemail = 0x7f090042;
        public static final int sms_send_success = 0x7f090069;
        public static final int smscodetypeerror = 0x7f09002a;
        public static final int smsmessage = 0x7f090029;
        public static final int tochose = 0x7f090011;
        public static final int unsupport_payment = 0x7f090052;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0a0000;
        public static final int AppTheme=0x7f0a0001;
        
        public static final int peScrollViewStyle=0x7f0a0002;
        public static final int peLyContentBg=0x7f0a0003;
        public static final int peLyItemsBg=0x7f0a0005;
        public static final int textViewNormal=0x7f0a0004;
        public static final int peLyItemBg=0x7f0a0006;
        public static final int peLyItemBgText=0x7f0a0007;
        public static final int peIvEditIcon=0x7f0a0008;
        public static final int peBtnSmsSend=0x7f0a000a;
        public static final int peRlItemBg=0x7f0a0009;
        public static final int peTvSubmit=0x7f0a0011;
        public static final int peLyItemCon=0x7f0a000b;
        public static final int peTvItemTile=0x7f0a000c;
        public static final int peTvItemTileGred=0x7f0a000d;
        public static final int peEtItemCon=0x7f0a000e;
        public static final int peIvLine=0x7f0a000f;
        public static final int kcDialog=0x7f0a0010;
        public static final int peRlItemBgSms=0x7f0a0012;
        public static final int keyboardBtnStyle=0x7f0a0013;
    }
    public static final class raw{
    	public static final int country=0x7f050003;
    	public static final int nation=0x7f050004;
    	public static final int nation_en=0x7f050005;
    	public static final int strings=0x7f05000a;
    	public static final int national=0x7f050006;
    }
}
