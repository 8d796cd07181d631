package com.bytedance.android.uistandard;

public final class R {
	public static final class id {
		public static final int tag_view_holder = 2131297872;

		private id() {
		}
	}

	public static final class string {
		public static final int app_name = 2131820727;

		private string() {
		}
	}

	public static final class drawable {
		public static final int ssxinmian3_selector = 2131231626;
		public static final int ssxinmian7_selector = 2131231627;
		public static final int ssxinzi10_selector = 2131231628;
		public static final int ssxinzi12_selector = 2131231629;
		public static final int ssxinzi1_selector = 2131231630;
		public static final int ssxinzi2_selector = 2131231631;
		public static final int ssxinzi3_selector = 2131231632;
		public static final int ssxinzi6_selector = 2131231633;
		public static final int ssxinzi8_selector = 2131231634;
		public static final int ssxinzi9_selector = 2131231635;

		private drawable() {
		}
	}

	public static final class color {
		public static final int ssxinbaise1 = 2131100975;
		public static final int ssxinbaise1_press = 2131100976;
		public static final int ssxinbaise2 = 2131100977;
		public static final int ssxinbaise2_press = 2131100978;
		public static final int ssxinbaise3 = 2131100979;
		public static final int ssxinbaise3_press = 2131100980;
		public static final int ssxinbaise4 = 2131100981;
		public static final int ssxinbaise4_press = 2131100982;
		public static final int ssxinheihui1 = 2131100983;
		public static final int ssxinheihui10 = 2131100984;
		public static final int ssxinheihui10_press = 2131100985;
		public static final int ssxinheihui11 = 2131100986;
		public static final int ssxinheihui1_press = 2131100987;
		public static final int ssxinheihui2 = 2131100988;
		public static final int ssxinheihui2_press = 2131100989;
		public static final int ssxinheihui3 = 2131100990;
		public static final int ssxinheihui3_press = 2131100991;
		public static final int ssxinheihui4 = 2131100992;
		public static final int ssxinheihui4_press = 2131100993;
		public static final int ssxinheihui5 = 2131100994;
		public static final int ssxinheihui5_press = 2131100995;
		public static final int ssxinheihui6 = 2131100996;
		public static final int ssxinheihui6_press = 2131100997;
		public static final int ssxinheihui7 = 2131100998;
		public static final int ssxinheihui7_press = 2131100999;
		public static final int ssxinheihui8 = 2131101000;
		public static final int ssxinheihui8_press = 2131101001;
		public static final int ssxinheihui9 = 2131101002;
		public static final int ssxinheihui9_press = 2131101003;
		public static final int ssxinheise1 = 2131101004;
		public static final int ssxinheise1_press = 2131101005;
		public static final int ssxinheise2 = 2131101006;
		public static final int ssxinheise2_press = 2131101007;
		public static final int ssxinheise3 = 2131101008;
		public static final int ssxinheise3_press = 2131101009;
		public static final int ssxinheise4 = 2131101010;
		public static final int ssxinheise4_press = 2131101011;
		public static final int ssxinheise5 = 2131101012;
		public static final int ssxinheise5_press = 2131101013;
		public static final int ssxinheise6 = 2131101014;
		public static final int ssxinheise6_press = 2131101015;
		public static final int ssxinhongse1 = 2131101016;
		public static final int ssxinhongse1_press = 2131101017;
		public static final int ssxinhongse2 = 2131101018;
		public static final int ssxinhongse2_press = 2131101019;
		public static final int ssxinhuangse1 = 2131101020;
		public static final int ssxinjiangexian1 = 2131101021;
		public static final int ssxinjiangexian1_press = 2131101022;
		public static final int ssxinjiangexian2 = 2131101023;
		public static final int ssxinjiangexian2_press = 2131101024;
		public static final int ssxinjiangexian3 = 2131101025;
		public static final int ssxinjiangexian3_press = 2131101026;
		public static final int ssxinlanse1 = 2131101027;
		public static final int ssxinlanse1_press = 2131101028;
		public static final int ssxinlanse2 = 2131101029;
		public static final int ssxinlanse2_press = 2131101030;
		public static final int ssxinlanse3 = 2131101031;
		public static final int ssxinlanse3_press = 2131101032;
		public static final int ssxinlanse4 = 2131101033;
		public static final int ssxinlanse4_press = 2131101034;
		public static final int ssxinlvse1 = 2131101035;
		public static final int ssxinmian1 = 2131101036;
		public static final int ssxinmian10 = 2131101037;
		public static final int ssxinmian10_press = 2131101038;
		public static final int ssxinmian11 = 2131101039;
		public static final int ssxinmian11_press = 2131101040;
		public static final int ssxinmian12 = 2131101041;
		public static final int ssxinmian12_press = 2131101042;
		public static final int ssxinmian13 = 2131101043;
		public static final int ssxinmian13_press = 2131101044;
		public static final int ssxinmian14 = 2131101045;
		public static final int ssxinmian14_press = 2131101046;
		public static final int ssxinmian15 = 2131101047;
		public static final int ssxinmian15_press = 2131101048;
		public static final int ssxinmian16 = 2131101049;
		public static final int ssxinmian16_press = 2131101050;
		public static final int ssxinmian17 = 2131101051;
		public static final int ssxinmian17_press = 2131101052;
		public static final int ssxinmian18 = 2131101053;
		public static final int ssxinmian18_press = 2131101054;
		public static final int ssxinmian19 = 2131101055;
		public static final int ssxinmian19_press = 2131101056;
		public static final int ssxinmian1_disable = 2131101057;
		public static final int ssxinmian1_press = 2131101058;
		public static final int ssxinmian1_selected = 2131101059;
		public static final int ssxinmian2 = 2131101060;
		public static final int ssxinmian20 = 2131101061;
		public static final int ssxinmian20_press = 2131101062;
		public static final int ssxinmian21 = 2131101063;
		public static final int ssxinmian21_press = 2131101064;
		public static final int ssxinmian22 = 2131101065;
		public static final int ssxinmian22_press = 2131101066;
		public static final int ssxinmian2_press = 2131101067;
		public static final int ssxinmian2_selected = 2131101068;
		public static final int ssxinmian3 = 2131101069;
		public static final int ssxinmian3_press = 2131101070;
		public static final int ssxinmian3_pressed = 2131101071;
		public static final int ssxinmian3_selected = 2131101072;
		public static final int ssxinmian3_selector = 2131101073;
		public static final int ssxinmian4 = 2131101074;
		public static final int ssxinmian4_press = 2131101075;
		public static final int ssxinmian4_selected = 2131101076;
		public static final int ssxinmian5 = 2131101077;
		public static final int ssxinmian5_press = 2131101078;
		public static final int ssxinmian6 = 2131101079;
		public static final int ssxinmian6_press = 2131101080;
		public static final int ssxinmian7 = 2131101081;
		public static final int ssxinmian7_press = 2131101082;
		public static final int ssxinmian7_selector = 2131101083;
		public static final int ssxinmian8 = 2131101084;
		public static final int ssxinmian8_press = 2131101085;
		public static final int ssxinmian9 = 2131101086;
		public static final int ssxinmian9_press = 2131101087;
		public static final int ssxinxian1 = 2131101088;
		public static final int ssxinxian10 = 2131101089;
		public static final int ssxinxian10_press = 2131101090;
		public static final int ssxinxian11 = 2131101091;
		public static final int ssxinxian11_press = 2131101092;
		public static final int ssxinxian11_selected = 2131101093;
		public static final int ssxinxian12 = 2131101094;
		public static final int ssxinxian12_press = 2131101095;
		public static final int ssxinxian12_selected = 2131101096;
		public static final int ssxinxian1_disable = 2131101097;
		public static final int ssxinxian1_press = 2131101098;
		public static final int ssxinxian1_selected = 2131101099;
		public static final int ssxinxian2 = 2131101100;
		public static final int ssxinxian2_press = 2131101101;
		public static final int ssxinxian2_selected = 2131101102;
		public static final int ssxinxian3 = 2131101103;
		public static final int ssxinxian3_press = 2131101104;
		public static final int ssxinxian3_selected = 2131101105;
		public static final int ssxinxian4 = 2131101106;
		public static final int ssxinxian4_press = 2131101107;
		public static final int ssxinxian4_selected = 2131101108;
		public static final int ssxinxian5 = 2131101109;
		public static final int ssxinxian5_press = 2131101110;
		public static final int ssxinxian5_selected = 2131101111;
		public static final int ssxinxian6 = 2131101112;
		public static final int ssxinxian6_press = 2131101113;
		public static final int ssxinxian6_selected = 2131101114;
		public static final int ssxinxian7 = 2131101115;
		public static final int ssxinxian7_press = 2131101116;
		public static final int ssxinxian8 = 2131101117;
		public static final int ssxinxian8_press = 2131101118;
		public static final int ssxinxian9 = 2131101119;
		public static final int ssxinxian9_press = 2131101120;
		public static final int ssxinyejianheise1 = 2131101121;
		public static final int ssxinyejianheise1_press = 2131101122;
		public static final int ssxinyejianheise2 = 2131101123;
		public static final int ssxinyejianheise2_press = 2131101124;
		public static final int ssxinyejianheise3 = 2131101125;
		public static final int ssxinyejianheise3_press = 2131101126;
		public static final int ssxinyejianhongse1 = 2131101127;
		public static final int ssxinyejianhongse1_press = 2131101128;
		public static final int ssxinyejianhongse2 = 2131101129;
		public static final int ssxinyejianhongse2_press = 2131101130;
		public static final int ssxinyejianhuangse1 = 2131101131;
		public static final int ssxinyejianjiangexian1 = 2131101132;
		public static final int ssxinyejianjiangexian1_press = 2131101133;
		public static final int ssxinyejianlanse1 = 2131101134;
		public static final int ssxinyejianlanse1_press = 2131101135;
		public static final int ssxinyejianlanse2 = 2131101136;
		public static final int ssxinyejianlanse2_press = 2131101137;
		public static final int ssxinyejianlvse1 = 2131101138;
		public static final int ssxinzi1 = 2131101139;
		public static final int ssxinzi10 = 2131101140;
		public static final int ssxinzi10_press = 2131101141;
		public static final int ssxinzi10_selector = 2131101142;
		public static final int ssxinzi11 = 2131101143;
		public static final int ssxinzi12 = 2131101144;
		public static final int ssxinzi12_2_ssxinzi4_selector = 2131101145;
		public static final int ssxinzi12_press = 2131101146;
		public static final int ssxinzi12_selector = 2131101147;
		public static final int ssxinzi13 = 2131101148;
		public static final int ssxinzi13_press = 2131101149;
		public static final int ssxinzi14 = 2131101150;
		public static final int ssxinzi14_press = 2131101151;
		public static final int ssxinzi15 = 2131101152;
		public static final int ssxinzi1_disable = 2131101153;
		public static final int ssxinzi1_press = 2131101154;
		public static final int ssxinzi1_selected = 2131101155;
		public static final int ssxinzi1_selector = 2131101156;
		public static final int ssxinzi2 = 2131101157;
		public static final int ssxinzi2_disable = 2131101158;
		public static final int ssxinzi2_press = 2131101159;
		public static final int ssxinzi2_selected = 2131101160;
		public static final int ssxinzi2_selector = 2131101161;
		public static final int ssxinzi3 = 2131101162;
		public static final int ssxinzi3_press = 2131101163;
		public static final int ssxinzi3_selected = 2131101164;
		public static final int ssxinzi3_selector = 2131101165;
		public static final int ssxinzi4 = 2131101166;
		public static final int ssxinzi4_press = 2131101167;
		public static final int ssxinzi4_selected = 2131101168;
		public static final int ssxinzi5 = 2131101169;
		public static final int ssxinzi5_press = 2131101170;
		public static final int ssxinzi5_selector = 2131101171;
		public static final int ssxinzi6 = 2131101172;
		public static final int ssxinzi6_press = 2131101174;
		public static final int ssxinzi6_selector = 2131101176;
		public static final int ssxinzi6_selector_2 = 2131101177;
		public static final int ssxinzi7 = 2131101178;
		public static final int ssxinzi7_press = 2131101179;
		public static final int ssxinzi8 = 2131101180;
		public static final int ssxinzi8_press = 2131101181;
		public static final int ssxinzi8_selector = 2131101182;
		public static final int ssxinzi9 = 2131101183;
		public static final int ssxinzi9_press = 2131101184;
		public static final int ssxinzi9_selector = 2131101185;

		private color() {
		}
	}
}
