package com.quarinia.mollib;

public final class R {
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f0a000d;
        public static final int activity_vertical_margin=0x7f0a000e;
    }
    public static final class drawable {
        public static final int btn_cancel1=0x7f020002;
        public static final int btn_cancel_normal=0x7f020003;
        public static final int btn_cancel_pressed=0x7f020004;
        public static final int btn_ok=0x7f020007;
        public static final int btn_ok_normal=0x7f020008;
        public static final int btn_ok_pressed=0x7f020009;
        public static final int ic_launcher=0x7f020047;
        public static final int molpoint=0x7f02004e;
        public static final int true_money=0x7f02005c;
        public static final int twcall=0x7f02005d;
        public static final int zest=0x7f02005e;
    }
    public static final class id {
        public static final int accountlabel=0x7f060016;
        public static final int action_settings=0x7f060069;
        public static final int autoCompleteTextView1=0x7f060010;
        public static final int button1=0x7f060012;
        public static final int cancelButton=0x7f06000d;
        public static final int cardGroup=0x7f060008;
        public static final int choosetitle=0x7f060007;
        public static final int confirmButton=0x7f06000e;
        public static final int molpoint=0x7f06000a;
        public static final int passwordlabel=0x7f060014;
        public static final int payCancelButton=0x7f060018;
        public static final int payConfirmButton=0x7f060017;
        public static final int pinno=0x7f060013;
        public static final int radio12call=0x7f060009;
        public static final int relativeLayout1=0x7f06000f;
        public static final int relativeLayout2=0x7f060011;
        public static final int serialno=0x7f060015;
        public static final int truemoney=0x7f06000c;
        public static final int webView1=0x7f060019;
        public static final int zest=0x7f06000b;
    }
    public static final class layout {
        public static final int activity_choose_pay_type=0x7f030000;
        public static final int activity_choose_pay_type1=0x7f030001;
        public static final int activity_main=0x7f030002;
        public static final int activity_pay=0x7f030003;
        public static final int activity_web_view_container=0x7f030004;
    }
    public static final class menu {
        public static final int choose_pay_type=0x7f0b0000;
        public static final int main=0x7f0b0001;
        public static final int pay=0x7f0b0002;
        public static final int web_view_container=0x7f0b0003;
    }
    public static final class string {
        public static final int accountlabel=0x7f070075;
        public static final int action_settings=0x7f07006a;
        public static final int app_name=0x7f070032;
        public static final int cancel=0x7f07007a;
        public static final int card1=0x7f07006e;
        public static final int card2=0x7f07006f;
        public static final int card3=0x7f070070;
        public static final int card4=0x7f070071;
        public static final int chooseconfirm=0x7f070072;
        public static final int choosetitle=0x7f070073;
        public static final int game_pay_bind=0x7f070082;
        public static final int game_pay_null=0x7f070084;
        public static final int game_test_start=0x7f070083;
        public static final int hello_world=0x7f07006b;
        public static final int passwordlabel=0x7f070076;
        public static final int pay_item_decipt=0x7f070081;
        public static final int pay_result_000=0x7f07007b;
        public static final int pay_result_100=0x7f07007c;
        public static final int pay_result_101=0x7f07007d;
        public static final int pay_result_105=0x7f07007e;
        public static final int pay_result_107=0x7f07007f;
        public static final int pay_result_other=0x7f070080;
        public static final int paycancel=0x7f070078;
        public static final int payconfirm=0x7f070077;
        public static final int title_activity_choose_pay_type=0x7f07006d;
        public static final int title_activity_main=0x7f070079;
        public static final int title_activity_pay=0x7f070074;
        public static final int title_activity_web_view_container=0x7f07006c;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090009;
        public static final int AppTheme=0x7f09000a;
    }
}
