package com.alsavo.ui.qrCode;

public final class R
{

    public final static class color
    {

        public static final int clarity = 2131099687;
        public static final int header_border = 2131099686;
        public static final int link_text = 2131099684;
        public static final int possible_result_points = 2131099682;
        public static final int result_label = 2131099683;
        public static final int result_view = 2131099681;
        public static final int save_text = 2131099685;
        public static final int transparent = 2131099654;
        public static final int viewfinder_bottom = 2131099678;
        public static final int viewfinder_frame = 2131099675;
        public static final int viewfinder_laser = 2131099676;
        public static final int viewfinder_mask = 2131099677;
        public static final int viewfinder_white = 2131099680;
        public static final int viewfinder_yellow = 2131099679;
    }

    public final static class drawable
    {

        public static final int actionbar_back = 2130837504;
        public static final int dd_list_item_selector = 2130837644;
        public static final int dd_qrscan_result_touxiang_2x = 2130837742;
        public static final int dialog_corner = 2130837814;
        public static final int header_shape = 2130837822;
        public static final int ic_launcher = 2130837823;
        public static final int save_selector = 2130838041;
    }

    public final static class id
    {

        public static final int add_connect_laytout = 2131427519;
        public static final int auto_focus = 2131427415;
        public static final int back_layout = 2131428141;
        public static final int button_openAlbum = 2131428143;
        public static final int cancle = 2131427714;
        public static final int card_layout = 2131427504;
        public static final int decode = 2131427416;
        public static final int decode_failed = 2131427417;
        public static final int decode_succeeded = 2131427418;
        public static final int encode_failed = 2131427419;
        public static final int encode_succeeded = 2131427420;
        public static final int launch_product_query = 2131427421;
        public static final int preview_view = 2131427489;
        public static final int qrscan_title = 2131427488;
        public static final int quit = 2131427422;
        public static final int restart_preview = 2131427423;
        public static final int result_address_layout = 2131427509;
        public static final int result_content_layout = 2131427502;
        public static final int result_email_layout = 2131427511;
        public static final int result_info_layout = 2131427505;
        public static final int result_note_layout = 2131427517;
        public static final int result_org_layout = 2131427513;
        public static final int result_phone_layout = 2131427507;
        public static final int result_title = 2131427501;
        public static final int result_url_layout = 2131427515;
        public static final int return_scan_result = 2131427424;
        public static final int search_book_contents_failed = 2131427425;
        public static final int search_book_contents_succeeded = 2131427426;
        public static final int sure = 2131427715;
        public static final int textView1 = 2131427712;
        public static final int textview_title = 2131428142;
        public static final int tv_number = 2131427713;
        public static final int tv_scan_result = 2131427503;
        public static final int user_info_address = 2131427510;
        public static final int user_info_email = 2131427512;
        public static final int user_info_name = 2131427506;
        public static final int user_info_note = 2131427518;
        public static final int user_info_org = 2131427514;
        public static final int user_info_phone = 2131427508;
        public static final int user_info_url = 2131427516;
        public static final int viewfinderView = 2131427490;
    }

    public final static class layout
    {

        public static final int activity_capture = 2130903040;
        public static final int activity_result = 2130903042;
        public static final int dialog_add_connect = 2130903143;
        public static final int result_line = 2130903253;
        public static final int view_qrcode_actionbar = 2130903342;
    }

    public final static class raw
    {

        public static final int beep = 2131034112;
    }

    public final static class string
    {

        public static final int result_content = 2131230797;
        public static final int user_addresses = 2131230799;
        public static final int user_emails = 2131230800;
        public static final int user_note = 2131230803;
        public static final int user_org = 2131230801;
        public static final int user_phones = 2131230798;
        public static final int user_save = 2131230804;
        public static final int user_url = 2131230802;
    }

    public final static class style
    {

        public static final int MyDialog = 2131361819;
    }
}
