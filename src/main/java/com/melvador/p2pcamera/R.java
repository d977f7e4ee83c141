package com.melvador.p2pcamera;

/**
 * 16进制 0x7ftteeee
 * 7f表示package_id ，tt表示Type eeee表示entry_id
 *
 */
public final class R {
	public static final class anim {
		public static final int fade_down=0x7f040000;
		public static final int fade_up=0x7f040001;
		public static final int record_icon=0x7f040002;
	}
	public static final class attr {}
	public static final class color {
		public static final int aliceblue=0x7f05003b;
		/** 
		 * 古代白
		 * <p>Type: COLOR</p>
		 * <p>ID: 0x7f050031</p>
		 */
		public static final int antiquewhite=0x7f050031;
		public static final int aqua=0x7f050091;
		/** 
		 * 湖蓝色（碧绿色）
		 * <p>Type: COLOR</p>
		 * <p>ID: 0x7f050072</p>
		 */
		public static final int aquamarine=0x7f050072;
		public static final int azure=0x7f050039;
		public static final int bbutton_danger=0x7f0500a2;
		/** 
		 * (出错按钮)无效的、按键、背景色
		 * <p>Type: COLOR</p>
		 * <p>ID: 0x7f0500a6</p>
		 */
		public static final int bbutton_danger_disabled=0x7f0500a6;
		/** 
		 * (出错按钮）无效的按键、边界色
		 * <p>Type: COLOR</p>
		 * <p>ID: 0x7f0500a7</p>
		 */
		public static final int bbutton_danger_disabled_edge=0x7f0500a7;
		/** 
		 * (出错按钮)按键边界色
		 * <p>Type: COLOR</p>
		 * <p>ID: 0x7f0500a3</p>
		 */
		public static final int bbutton_danger_edge=0x7f0500a3;
		/** 
		 * (出错按钮）按压按键背景色
		 * <p>Type: COLOR</p>
		 * <p>ID: 0x7f0500a4</p>
		 */
		public static final int bbutton_danger_pressed=0x7f0500a4;
		/** 
		 * (出错按钮）按压按键边界
		 * <p>Type: COLOR</p>
		 * <p>ID: 0x7f0500a5</p>
		 */
		public static final int bbutton_danger_pressed_edge=0x7f0500a5;
		public static final int bbutton_info=0x7f0500a8;
		public static final int bbutton_info_disabled=0x7f0500ac;
		public static final int bbutton_info_disabled_edge=0x7f0500ad;
		/** 
		 * (提示按钮)按键边界色
		 * <p>Type: COLOR</p>
		 * <p>ID: 0x7f0500a9</p>
		 */
		public static final int bbutton_info_edge=0x7f0500a9;
		/** 
		 * (提示按钮）按压按键颜色
		 * <p>Type: COLOR</p>
		 * <p>ID: 0x7f0500aa</p>
		 */
		public static final int bbutton_info_pressed=0x7f0500aa;
		/** 
		 * (提示按钮)按压按键边界色
		 * <p>Type: COLOR</p>
		 * <p>ID: 0x7f0500ab</p>
		 */
		public static final int bbutton_info_pressed_edge=0x7f0500ab;
		/** 
		 * 米色
		 * <p>Type: COLOR</p>
		 * <p>ID: 0x7f050036</p>
		 */
		public static final int beige=0x7f050036;
		public static final int bg_white=0x7f0500a1;
		/** 
		 * 肉色
		 * <p>Type: COLOR</p>
		 * <p>ID: 0x7f05001c</p>
		 */
		public static final int bisque=0x7f05001c;
		public static final int black=0x7f0500a0;
		/** 
		 * 白杏色
		 * <p>Type: COLOR</p>
		 * <p>ID: 0x7f050019</p>
		 */
		public static final int blanchedalmond=0x7f050019;
		public static final int blue=0x7f05009c;
		/** 
		 * 蓝紫色
		 * <p>Type: COLOR</p>
		 * <p>ID: 0x7f05006a</p>
		 */
		public static final int blueviolet=0x7f05006a;
		/** 
		 * 褐色
		 * <p>Type: COLOR</p>
		 * <p>ID: 0x7f05005f</p>
		 */
		public static final int brown=0x7f05005f;
		/** 
		 * blue  弹出窗口背景边框浅蓝色
		 * <p>Type: COLOR</p>
		 * <p>ID: 0x7f050002</p>
		 */
		public static final int btn_blue_normal=0x7f050002;
		/** 
		 * blue 弹出窗口背景边框深蓝色
		 * <p>Type: COLOR</p>
		 * <p>ID: 0x7f050003</p>
		 */
		public static final int btn_blue_pressed=0x7f050003;
		/** 
		 * gray 弹出窗口背景边框浅灰色
		 * <p>Type: COLOR</p>
		 * <p>ID: 0x7f050000</p>
		 */
		public static final int btn_gray_normal=0x7f050000;
		/** 
		 * gray 弹出窗口背景边框深灰色
		 * <p>Type: COLOR</p>
		 * <p>ID: 0x7f050001</p>
		 */
		public static final int btn_gray_pressed_status=0x7f050001;
		/** 
		 * 浅褐色
		 * <p>Type: COLOR</p>
		 * <p>ID: 0x7f050043</p>
		 */
		public static final int burlywood=0x7f050043;
		/** 
		 * 军校蓝
		 * <p>Type: COLOR</p>
		 * <p>ID: 0x7f050080</p>
		 */
		public static final int cadetblue=0x7f050080;
		/** 
		 * 黄绿色
		 * <p>Type: COLOR</p>
		 * <p>ID: 0x7f050073</p>
		 */
		public static final int chartreuse=0x7f050073;
		/** 
		 * 巧克力色
		 * <p>Type: COLOR</p>
		 * <p>ID: 0x7f05004e</p>
		 */
		public static final int chocolate=0x7f05004e;
		/** 
		 * 半透明
		 * <p>Type: COLOR</p>
		 * <p>ID: 0x7f050009</p>
		 */
		public static final int color_black=0x7f050009;
		/** 
		 * default 边框颜色
		 * <p>Type: COLOR</p>
		 * <p>ID: 0x7f05000a</p>
		 */
		public static final int color_divider=0x7f05000a;
		/** 
		 * 浅灰色
		 * <p>Type: COLOR</p>
		 * <p>ID: 0x7f05000c</p>
		 */
		public static final int color_grid_bg=0x7f05000c;
		/** 
		 * 灰色背景
		 * <p>Type: COLOR</p>
		 * <p>ID: 0x7f050004</p>
		 */
		public static final int common_bg=0x7f050004;
		/** 
		 * 珊瑚色
		 * <p>Type: COLOR</p>
		 * <p>ID: 0x7f050026</p>
		 */
		public static final int coral=0x7f050026;
		public static final int cornflowerblue=0x7f05007f;
		/** 
		 * 玉米丝色
		 * <p>Type: COLOR</p>
		 * <p>ID: 0x7f050015</p>
		 */
		public static final int cornsilk=0x7f050015;
		public static final int crimson=0x7f050046;
		public static final int cyan=0x7f050092;
		public static final int darkblue=0x7f05009e;
		public static final int darkcyan=0x7f050098;
		public static final int darkgoldenrod=0x7f050056;
		public static final int darkgray=0x7f05005d;
		public static final int darkgreen=0x7f05009b;
		public static final int darkgrey=0x7f05005e;
		public static final int darkkhaki=0x7f050053;
		public static final int darkmagenta=0x7f050068;
		public static final int darkolivegreen=0x7f050081;
		/** 
		 * 深橙色
		 * <p>Type: COLOR</p>
		 * <p>ID: 0x7f050025</p>
		 */
		public static final int darkorange=0x7f050025;
		public static final int darkorchid=0x7f050061;
		public static final int darkred=0x7f050069;
		public static final int darksalmon=0x7f050040;
		public static final int darkseagreen=0x7f050066;
		public static final int darkslateblue=0x7f050084;
		public static final int darkslategray=0x7f05008a;
		public static final int darkslategrey=0x7f05008b;
		public static final int darkturquoise=0x7f050096;
		public static final int darkviolet=0x7f050063;
		/** 
		 * 深粉色
		 * <p>Type: COLOR</p>
		 * <p>ID: 0x7f05002a</p>
		 */
		public static final int deeppink=0x7f05002a;
		public static final int deepskyblue=0x7f050097;
		public static final int dimgray=0x7f05007c;
		public static final int dimgrey=0x7f05007d;
		public static final int dodgerblue=0x7f05008f;
		public static final int firebrick=0x7f050057;
		/** 
		 * 花白色
		 * <p>Type: COLOR</p>
		 * <p>ID: 0x7f050013</p>
		 */
		public static final int floralwhite=0x7f050013;
		public static final int forestgreen=0x7f05008d;
		public static final int fuchsia=0x7f05002b;
		/** 
		 * 宝石灰色
		 * <p>Type: COLOR</p>
		 * <p>ID: 0x7f050045</p>
		 */
		public static final int gainsboro=0x7f050045;
		public static final int ghostwhite=0x7f050033;
		/** 
		 * 金色
		 * <p>Type: COLOR</p>
		 * <p>ID: 0x7f050020</p>
		 */
		public static final int gold=0x7f050020;
		public static final int goldenrod=0x7f050048;
		public static final int gray=0x7f05006d;
		public static final int green=0x7f05009a;
		public static final int greenyellow=0x7f05005b;
		public static final int grey=0x7f05006e;
		public static final int grey400transparent=0x7f05000e;
		/** 
		 * 一半透明
		 * <p>Type: COLOR</p>
		 * <p>ID: 0x7f050008</p>
		 */
		public static final int half_backgroudn=0x7f050008;
		/** 
		 * 蜜色
		 * <p>Type: COLOR</p>
		 * <p>ID: 0x7f05003a</p>
		 */
		public static final int honeydew=0x7f05003a;
		public static final int hotpink=0x7f050027;
		public static final int indianred=0x7f050050;
		public static final int indigo=0x7f050082;
		public static final int ivory=0x7f05000d;
		/** 
		 * 卡其色
		 * <p>Type: COLOR</p>
		 * <p>ID: 0x7f05003c</p>
		 */
		public static final int khaki=0x7f05003c;
		public static final int lavender=0x7f050041;
		/** 
		 * 淡紫红
		 * <p>Type: COLOR</p>
		 * <p>ID: 0x7f050017</p>
		 */
		public static final int lavenderblush=0x7f050017;
		public static final int lawngreen=0x7f050074;
		/** 
		 * 柠檬绸
		 * <p>Type: COLOR</p>
		 * <p>ID: 0x7f050014</p>
		 */
		public static final int lemonchiffon=0x7f050014;
		public static final int lightblue=0x7f05005c;
		/** 
		 * 淡珊瑚色
		 * <p>Type: COLOR</p>
		 * <p>ID: 0x7f05003d</p>
		 */
		public static final int lightcoral=0x7f05003d;
		public static final int lightcyan=0x7f050042;
		public static final int lightgoldenrodyellow=0x7f05002f;
		public static final int lightgray=0x7f05004b;
		public static final int lightgreen=0x7f050065;
		public static final int lightgrey=0x7f05004c;
		public static final int lightpink=0x7f050022;
		public static final int lightsalmon=0x7f050024;
		public static final int lightseagreen=0x7f05008e;
		public static final int lightskyblue=0x7f05006b;
		public static final int lightslategray=0x7f050076;
		public static final int lightslategrey=0x7f050077;
		public static final int lightsteelblue=0x7f050059;
		/** 
		 * 浅黄色(薄灯草灰)
		 * <p>Type: COLOR</p>
		 * <p>ID: 0x7f050010</p>
		 */
		public static final int lightyellow=0x7f050010;
		public static final int lime=0x7f050094;
		public static final int limegreen=0x7f050089;
		/** 
		 * 亚麻色
		 * <p>Type: COLOR</p>
		 * <p>ID: 0x7f050030</p>
		 */
		public static final int linen=0x7f050030;
		/** 
		 * 紫红色
		 * <p>Type: COLOR</p>
		 * <p>ID: 0x7f05002c</p>
		 */
		public static final int magenta=0x7f05002c;
		public static final int maroon=0x7f050071;
		public static final int mediumaquamarine=0x7f05007e;
		public static final int mediumblue=0x7f05009d;
		public static final int mediumorchid=0x7f050055;
		public static final int mediumpurple=0x7f050064;
		public static final int mediumseagreen=0x7f050088;
		public static final int mediumslateblue=0x7f050075;
		public static final int mediumspringgreen=0x7f050095;
		public static final int mediumturquoise=0x7f050083;
		public static final int mediumvioletred=0x7f050051;
		public static final int midnightblue=0x7f050090;
		/** 
		 * 薄荷色
		 * <p>Type: COLOR</p>
		 * <p>ID: 0x7f050034</p>
		 */
		public static final int mintcream=0x7f050034;
		public static final int mistyrose=0x7f05001a;
		public static final int moccasin=0x7f05001d;
		/** 
		 * 纳瓦白
		 * <p>Type: COLOR</p>
		 * <p>ID: 0x7f05001e</p>
		 */
		public static final int navajowhite=0x7f05001e;
		/** 
		 * 深蓝色
		 * <p>Type: COLOR</p>
		 * <p>ID: 0x7f05009f</p>
		 */
		public static final int navy=0x7f05009f;
		/** 
		 * 老户色
		 * <p>Type: COLOR</p>
		 * <p>ID: 0x7f05002e</p>
		 */
		public static final int oldlace=0x7f05002e;
		/** 
		 * 橄榄色
		 * <p>Type: COLOR</p>
		 * <p>ID: 0x7f05006f</p>
		 */
		public static final int olive=0x7f05006f;
		/** 
		 * 橄榄黄褐色
		 * <p>Type: COLOR</p>
		 * <p>ID: 0x7f05007a</p>
		 */
		public static final int olivedrab=0x7f05007a;
		/** 
		 * 橙色
		 * <p>Type: COLOR</p>
		 * <p>ID: 0x7f050023</p>
		 */
		public static final int orange=0x7f050023;
		/** 
		 * 半透明
		 * <p>Type: COLOR</p>
		 * <p>ID: 0x7f05000f</p>
		 */
		public static final int orange500transparent=0x7f05000f;
		/** 
		 * 橙红色
		 * <p>Type: COLOR</p>
		 * <p>ID: 0x7f050029</p>
		 */
		public static final int orangered=0x7f050029;
		/** 
		 * 兰紫色
		 * <p>Type: COLOR</p>
		 * <p>ID: 0x7f050049</p>
		 */
		public static final int orchid=0x7f050049;
		public static final int palegoldenrod=0x7f05003e;
		public static final int palegreen=0x7f050062;
		public static final int paleturquoise=0x7f05005a;
		public static final int palevioletred=0x7f050047;
		/** 
		 * 番木瓜色
		 * <p>Type: COLOR</p>
		 * <p>ID: 0x7f050018</p>
		 */
		public static final int papayawhip=0x7f050018;
		/** 
		 * 桃色
		 * <p>Type: COLOR</p>
		 * <p>ID: 0x7f05001f</p>
		 */
		public static final int peachpuff=0x7f05001f;
		public static final int peru=0x7f05004f;
		/** 
		 * 粉红色
		 * <p>Type: COLOR</p>
		 * <p>ID: 0x7f050021</p>
		 */
		public static final int pink=0x7f050021;
		public static final int plum=0x7f050044;
		/** 
		 * 粉蓝色
		 * <p>Type: COLOR</p>
		 * <p>ID: 0x7f050058</p>
		 */
		public static final int powderblue=0x7f050058;
		/** 
		 * 紫色
		 * <p>Type: COLOR</p>
		 * <p>ID: 0x7f050070</p>
		 */
		public static final int purple=0x7f050070;
		/** 
		 * 红色
		 * <p>Type: COLOR</p>
		 * <p>ID: 0x7f05002d</p>
		 */
		public static final int red=0x7f05002d;
		/** 
		 * 玫瑰褐色
		 * <p>Type: COLOR</p>
		 * <p>ID: 0x7f050054</p>
		 */
		public static final int rosybrown=0x7f050054;
		public static final int royalblue=0x7f050086;
		public static final int saddlebrown=0x7f050067;
		/** 
		 * 鲜肉色
		 * <p>Type: COLOR</p>
		 * <p>ID: 0x7f050032</p>
		 */
		public static final int salmon=0x7f050032;
		public static final int sandybrown=0x7f050038;
		public static final int seagreen=0x7f05008c;
		public static final int seashell=0x7f050016;
		public static final int sienna=0x7f050060;
		public static final int silver=0x7f050052;
		/** 
		 * 天蓝色
		 * <p>Type: COLOR</p>
		 * <p>ID: 0x7f05006c</p>
		 */
		public static final int skyblue=0x7f05006c;
		public static final int slateblue=0x7f05007b;
		/** 
		 * 薄板岩灰
		 * <p>Type: COLOR</p>
		 * <p>ID: 0x7f050078</p>
		 */
		public static final int slategray=0x7f050078;
		public static final int slategrey=0x7f050079;
		/** 
		 * 雪白
		 * <p>Type: COLOR</p>
		 * <p>ID: 0x7f050012</p>
		 */
		public static final int snow=0x7f050012;
		public static final int springgreen=0x7f050093;
		public static final int steelblue=0x7f050085;
		public static final int tan=0x7f05004d;
		public static final int teal=0x7f050099;
		/** 
		 * 字体颜色
		 * <p>Type: COLOR</p>
		 * <p>ID: 0x7f05001b</p>
		 */
		public static final int text_color=0x7f05001b;
		public static final int thistle=0x7f05004a;
		public static final int tomato=0x7f050028;
		/** 
		 * 透明色
		 * <p>Type: COLOR</p>
		 * <p>ID: 0x7f050007</p>
		 */
		public static final int transparent_background=0x7f050007;
		/** 
		 * 透明背景色
		 * <p>Type: COLOR</p>
		 * <p>ID: 0x7f050005</p>
		 */
		public static final int transparent_background_button=0x7f050005;
		/** 
		 * 透明背景按下色
		 * <p>Type: COLOR</p>
		 * <p>ID: 0x7f050006</p>
		 */
		public static final int transparent_background_button_press=0x7f050006;
		/** 
		 * 绿宝石色
		 * <p>Type: COLOR</p>
		 * <p>ID: 0x7f050087</p>
		 */
		public static final int turquoise=0x7f050087;
		public static final int violet=0x7f05003f;
		/** 
		 * 小麦黄
		 * <p>Type: COLOR</p>
		 * <p>ID: 0x7f050037</p>
		 */
		public static final int wheat=0x7f050037;
		public static final int white=0x7f05000b;
		public static final int whitesmoke=0x7f050035;
		/** 
		 * 黄色
		 * <p>Type: COLOR</p>
		 * <p>ID: 0x7f050011</p>
		 */
		public static final int yellow=0x7f050011;
	}
	public static final class dimen {
		/** 
		 * BList  avatar 尺寸
		 * <p>Type: DIMEN</p>
		 * <p>ID: 0x7f06000e</p>
		 */
		public static final int BList_cxAvatar=0x7f06000e;
		/** 
		 * BList  avatar 尺寸
		 * <p>Type: DIMEN</p>
		 * <p>ID: 0x7f06000f</p>
		 */
		public static final int BList_cyAvatar=0x7f06000f;
		/** 
		 * GList  avatar 尺寸
		 * <p>Type: DIMEN</p>
		 * <p>ID: 0x7f060010</p>
		 */
		public static final int GList_cxAvatar=0x7f060010;
		/** 
		 * GList  avatar 尺寸
		 * <p>Type: DIMEN</p>
		 * <p>ID: 0x7f060011</p>
		 */
		public static final int GList_cyAvatar=0x7f060011;
		/** 
		 * Default screen margins, per the Android Design guidelines.
		 * <p>Type: DIMEN</p>
		 * <p>ID: 0x7f060000</p>
		 */
		public static final int activity_horizontal_margin=0x7f060000;
		/** 
		 * Default screen margins, per the Android Design guidelines.
		 * <p>Type: DIMEN</p>
		 * <p>ID: 0x7f060001</p>
		 */
		public static final int activity_vertical_margin=0x7f060001;
		public static final int bbuton_rounded_corner_radius=0x7f06001c;
		public static final int chatPic_RoundPx_L=0x7f06001a;
		public static final int chatPic_RoundPx_S=0x7f06001b;
		/** 
		 * chat Avatar 尺寸
		 * <p>Type: DIMEN</p>
		 * <p>ID: 0x7f060012</p>
		 */
		public static final int chat_cxAvatar=0x7f060012;
		/** 
		 * chat Avatar 尺寸
		 * <p>Type: DIMEN</p>
		 * <p>ID: 0x7f060013</p>
		 */
		public static final int chat_cyAvatar=0x7f060013;
		/** 
		 * cust Face
		 * <p>Type: DIMEN</p>
		 * <p>ID: 0x7f060016</p>
		 */
		public static final int cxCFace=0x7f060016;
		/** 
		 * def Face
		 * <p>Type: DIMEN</p>
		 * <p>ID: 0x7f060014</p>
		 */
		public static final int cxFace=0x7f060014;
		/** 
		 * cust Face
		 * <p>Type: DIMEN</p>
		 * <p>ID: 0x7f060017</p>
		 */
		public static final int cyCFace=0x7f060017;
		/** 
		 * def Face
		 * <p>Type: DIMEN</p>
		 * <p>ID: 0x7f060015</p>
		 */
		public static final int cyFace=0x7f060015;
		/** 
		 * 对话框高度
		 * <p>Type: DIMEN</p>
		 * <p>ID: 0x7f060005</p>
		 */
		public static final int cyexitdlg=0x7f060005;
		/** 
		 * 对话框高度
		 * <p>Type: DIMEN</p>
		 * <p>ID: 0x7f060002</p>
		 */
		public static final int cyloginingdlg=0x7f060002;
		/** 
		 * dot left margin
		 * <p>Type: DIMEN</p>
		 * <p>ID: 0x7f060018</p>
		 */
		public static final int dotLeftMargin=0x7f060018;
		/** 
		 * dot right margne
		 * <p>Type: DIMEN</p>
		 * <p>ID: 0x7f060019</p>
		 */
		public static final int dotRightMargin=0x7f060019;
		/** 
		 * exit dialog margin bottom
		 * <p>Type: DIMEN</p>
		 * <p>ID: 0x7f060007</p>
		 */
		public static final int exitdlg_b_margin=0x7f060007;
		/** 
		 * exit dialog margin 左右边间隔
		 * <p>Type: DIMEN</p>
		 * <p>ID: 0x7f060006</p>
		 */
		public static final int exitdlg_lr_margin=0x7f060006;
		/** 
		 * 对话框左右间隔
		 * <p>Type: DIMEN</p>
		 * <p>ID: 0x7f060003</p>
		 */
		public static final int loginingdlg_lr_margin=0x7f060003;
		/** 
		 * 对话框上间隔
		 * <p>Type: DIMEN</p>
		 * <p>ID: 0x7f060004</p>
		 */
		public static final int loginingdlg_t_margin=0x7f060004;
		/** 
		 * 消息列表 Avatar 容器尺寸
		 * <p>Type: DIMEN</p>
		 * <p>ID: 0x7f060009</p>
		 */
		public static final int msgList_cxAvatar=0x7f060009;
		/** 
		 * 消息列表 Avatar 图片尺寸
		 * <p>Type: DIMEN</p>
		 * <p>ID: 0x7f06000c</p>
		 */
		public static final int msgList_cxFace=0x7f06000c;
		/** 
		 * 消息列表 Avatar 容器尺寸
		 * <p>Type: DIMEN</p>
		 * <p>ID: 0x7f06000a</p>
		 */
		public static final int msgList_cyAvatar=0x7f06000a;
		/** 
		 * 消息列表 Avatar 图片尺寸
		 * <p>Type: DIMEN</p>
		 * <p>ID: 0x7f06000d</p>
		 */
		public static final int msgList_cyFace=0x7f06000d;
		/** 
		 * Avatar 圆角尺寸
		 * <p>Type: DIMEN</p>
		 * <p>ID: 0x7f06000b</p>
		 */
		public static final int pxAvatarRound=0x7f06000b;
		/** 
		 * 消息未读提示字体尺寸
		 * <p>Type: DIMEN</p>
		 * <p>ID: 0x7f060008</p>
		 */
		public static final int unreadmsgcnt_textsize=0x7f060008;
	}
	public static final class drawable {
		/** 
		 * 关于
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f020000</p>
		 */
		public static final int about=0x7f020000;
		/** 
		 * 箭头
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f020001</p>
		 */
		public static final int arrow_next=0x7f020001;
		public static final int arrow_next_white=0x7f020002;
		public static final int arrows_expand=0x7f0200fc;
		public static final int arrows_shrink=0x7f0200fd;
		public static final int back=0x7f020003;
		/** 
		 * 返回按钮正常状态
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f020004</p>
		 */
		public static final int back_normal=0x7f020004;
		/** 
		 * 返回按钮高亮状态
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f020005</p>
		 */
		public static final int back_press=0x7f020005;
		/** 
		 * 进度条背景
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f020006</p>
		 */
		public static final int bar_bg=0x7f020006;
		public static final int bar_dn=0x7f020007;
		public static final int bar_up=0x7f020008;
		public static final int bbuton_danger_rounded=0x7f020009;
		public static final int bbuton_info_rounded=0x7f02000a;
		public static final int bg=0x7f02000b;
		/** 
		 * 右侧箭头
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f02000c</p>
		 */
		public static final int bg_arrow_next_selector=0x7f02000c;
		public static final int bg_bottom_custom_dialog=0x7f02000d;
		/** 
		 * 确定按钮背景左
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f02000e</p>
		 */
		public static final int bg_button_left_normal=0x7f02000e;
		/** 
		 * 确定按钮按压背景左
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f02000f</p>
		 */
		public static final int bg_button_left_pressed=0x7f02000f;
		/** 
		 * 按钮背景
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f020010</p>
		 */
		public static final int bg_button_normal=0x7f020010;
		/** 
		 * 按钮按压背景
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f020011</p>
		 */
		public static final int bg_button_pressed=0x7f020011;
		/** 
		 * 确定按钮背景右
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f020012</p>
		 */
		public static final int bg_button_right_normal=0x7f020012;
		/** 
		 * 确定按钮按压背景右
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f020013</p>
		 */
		public static final int bg_button_right_pressed=0x7f020013;
		public static final int bg_checkbox_selector=0x7f020014;
		public static final int bg_confirm_cancel=0x7f020015;
		public static final int bg_connecting_tv=0x7f020016;
		public static final int bg_default_button_selector=0x7f020017;
		public static final int bg_left_confirm_cancel=0x7f020018;
		public static final int bg_middle_custom_dialog=0x7f020019;
		public static final int bg_not_online_tv=0x7f02001a;
		/** 
		 * access-Wifi处选择自行连接-输入WiFi密码界面连接按钮背景
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f02001b</p>
		 */
		public static final int bg_onekey_connect_wifi=0x7f02001b;
		/** 
		 * 在线状态文字背景
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f02001c</p>
		 */
		public static final int bg_online_tv=0x7f02001c;
		public static final int bg_right_confirm_cancel=0x7f02001d;
		public static final int bg_set_btn=0x7f02001e;
		/** 
		 * 设置界面默认item
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f02001f</p>
		 */
		public static final int bg_set_item=0x7f02001f;
		/** 
		 * 设置界面Item
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f020020</p>
		 */
		public static final int bg_set_item_item=0x7f020020;
		/** 
		 * 开关选择按钮
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f020021</p>
		 */
		public static final int bg_switch_tgbtn=0x7f020021;
		/** 
		 * 自定义消息对话框title背景
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f020022</p>
		 */
		public static final int bg_title_custom_dialog=0x7f020022;
		/** 
		 * wifi密码选择按钮
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f020023</p>
		 */
		public static final int bg_wifipwd_checkbox=0x7f020023;
		/** 
		 * 表情
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f020024</p>
		 */
		public static final int biaoqin=0x7f020024;
		/** 
		 * 表情
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f020025</p>
		 */
		public static final int biaoqing=0x7f020025;
		public static final int biaoqing_sel=0x7f020026;
		public static final int biaoqing_sel_bak=0x7f020027;
		/** 
		 * 大按钮
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f020028</p>
		 */
		public static final int btn_big=0x7f020028;
		public static final int btn_blue_normal_shape=0x7f020029;
		public static final int btn_blue_pressed_shape=0x7f02002a;
		public static final int btn_blue_selector=0x7f02002b;
		/** 
		 * 取消按钮背景
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f02002c</p>
		 */
		public static final int btn_cancel_bj=0x7f02002c;
		public static final int btn_cancel_normal_shape=0x7f02002d;
		public static final int btn_cancel_pressed_shape=0x7f02002e;
		/** 
		 * 小按钮
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f02002f</p>
		 */
		public static final int btn_samll=0x7f02002f;
		/** 
		 * 摄像头监控背景
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f020030</p>
		 */
		public static final int cam_bg=0x7f020030;
		public static final int cam_bg_a=0x7f020031;
		/** 
		 * item 背景
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f020032</p>
		 */
		public static final int camera_bg=0x7f020032;
		/** 
		 * camera
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f020033</p>
		 */
		public static final int camera_bg1=0x7f020033;
		/** 
		 * camera item
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f020034</p>
		 */
		public static final int camera_bg_bak=0x7f020034;
		/** 
		 * camera item press
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f020035</p>
		 */
		public static final int camera_bg_press=0x7f020035;
		/** 
		 * 设备配置
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f020036</p>
		 */
		public static final int camera_set=0x7f020036;
		/** 
		 * camera setting
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f020037</p>
		 */
		public static final int camera_setting=0x7f020037;
		/** 
		 * 解码-输入密码设置界面选择隐藏-显示密码选择按钮
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f020038</p>
		 */
		public static final int checkbox_close_wifipwd=0x7f020038;
		/** 
		 * 解码-输入密码设置界面选择隐藏-显示密码选择按钮
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f020039</p>
		 */
		public static final int checkbox_open_wifipwd=0x7f020039;
		/** 
		 * 隐藏密码
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f02003a</p>
		 */
		public static final int close_pwd=0x7f02003a;
		/** 
		 * u爱服务关闭t按钮
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f02003b</p>
		 */
		public static final int close_u_ai=0x7f02003b;
		public static final int commet=0x7f02003c;
		public static final int commit_btn=0x7f02003d;
		public static final int commit_normal=0x7f02003e;
		public static final int commit_pressed=0x7f02003f;
		/** 
		 * 社区
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f020040</p>
		 */
		public static final int community_fragment_normal=0x7f020040;
		/** 
		 * 社区按压
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f020041</p>
		 */
		public static final int community_fragment_pressed=0x7f020041;
		public static final int connect_wifi=0x7f020042;
		/** 
		 * 图片详情页面的背景图片
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f020043</p>
		 */
		public static final int detail_bg=0x7f020043;
		/** 
		 * 设备存储状态
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f020044</p>
		 */
		public static final int device_sd=0x7f020044;
		/** 
		 * empty photo
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f020045</p>
		 */
		public static final int empty_photo=0x7f020045;
		public static final int et_bule_bg=0x7f020046;
		public static final int flower=0x7f020047;
		public static final int frag_camera_msg=0x7f020048;
		/** 
		 * 商城活动
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f020049</p>
		 */
		public static final int frag_mall_activity=0x7f020049;
		public static final int frag_msg_item_bg_selector=0x7f02004a;
		public static final int frag_msg_item_normal=0x7f02004b;
		public static final int frag_msg_item_presssed=0x7f02004c;
		public static final int frag_things_msg=0x7f02004d;
		public static final int frag_uai_service=0x7f02004e;
		/** 
		 * fragment otherly all bg
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f02004f</p>
		 */
		public static final int fragment_all_bg=0x7f02004f;
		public static final int fragment_yellow_bg=0x7f020050;
		/** 
		 * 全屏播放
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f020051</p>
		 */
		public static final int full_normal=0x7f020051;
		public static final int full_press=0x7f020052;
		public static final int grid_bg=0x7f020053;
		public static final int hd=0x7f020054;
		public static final int hd_sel=0x7f020055;
		public static final int hd_sel_bak=0x7f020056;
		public static final int head_background=0x7f020057;
		/** 
		 * 帮助
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f020058</p>
		 */
		public static final int help=0x7f020058;
		/** 
		 * 主页未按压
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f020059</p>
		 */
		public static final int homepage_fragment_normal=0x7f020059;
		public static final int homepage_fragment_pressed=0x7f02005a;
		/** 
		 * 展开列表右侧展开图标
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f02005b</p>
		 */
		public static final int ic_expand=0x7f02005b;
		public static final int ic_launcher=0x7f02005c;
		public static final int icon=0x7f02005d;
		public static final int icon_bg_normal=0x7f02005e;
		public static final int icon_bg_pressed=0x7f02005f;
		public static final int icon_bg_selector=0x7f020060;
		public static final int icon_popupwin_menu_bg=0x7f020061;
		public static final int interval=0x7f020062;
		public static final int jpush_video_pause=0x7f020063;
		public static final int jpush_video_play=0x7f020064;
		public static final int listitem_one_pressed=0x7f020065;
		public static final int listitem_one_pressed_selector=0x7f020066;
		/** 
		 * 底部圆角图片列表项，点击时状态
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f020067</p>
		 */
		public static final int listitem_pressed_bottom_corner=0x7f020067;
		/** 
		 * 底部圆角图片列表项，点击时选择器
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f020068</p>
		 */
		public static final int listitem_pressed_bottom_corner_selector=0x7f020068;
		/** 
		 * 图片列表项，点击时选择器
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f020069</p>
		 */
		public static final int listitem_pressed_selector=0x7f020069;
		/** 
		 * 顶部图片列表项，点击时状态
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f02006a</p>
		 */
		public static final int listitem_pressed_top_corner=0x7f02006a;
		/** 
		 * 顶部图片列表项，点击时选择器
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f02006b</p>
		 */
		public static final int listitem_pressed_top_corner_selector=0x7f02006b;
		/** 
		 * 流畅
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f02006c</p>
		 */
		public static final int liuchang=0x7f02006c;
		/** 
		 * 流畅按压
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f02006d</p>
		 */
		public static final int liuchang_sel=0x7f02006d;
		/** 
		 * 流畅按压-点击
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f02006e</p>
		 */
		public static final int liuchang_sel_bak=0x7f02006e;
		public static final int logo_large=0x7f02006f;
		public static final int logo_small=0x7f020070;
		public static final int logo_text_img=0x7f020071;
		public static final int logo_text_img_grey=0x7f020072;
		public static final int logo_white=0x7f020073;
		/** 
		 * 主界面设置对话框背景
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f020074</p>
		 */
		public static final int mainsetting_dialog_frame=0x7f020074;
		/** 
		 * camera+ add正常状态
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f020075</p>
		 */
		public static final int menu_add_normal=0x7f020075;
		/** 
		 * camera+ add高亮状态
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f020076</p>
		 */
		public static final int menu_add_press=0x7f020076;
		/** 
		 * add 选择器
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f020077</p>
		 */
		public static final int menu_add_selector=0x7f020077;
		public static final int menu_back_selector=0x7f020078;
		public static final int menu_camera_selector=0x7f020079;
		public static final int menu_full_selector=0x7f02007a;
		public static final int menu_motor_120_selector=0x7f02007b;
		public static final int menu_motor_180_selector=0x7f02007c;
		public static final int menu_motor_240_selector=0x7f02007d;
		public static final int menu_motor_360_selector=0x7f02007e;
		public static final int menu_motor_60_selector=0x7f02007f;
		public static final int menu_night_selector=0x7f020080;
		public static final int menu_option_normal=0x7f020081;
		public static final int menu_option_press=0x7f020082;
		public static final int menu_option_selector=0x7f020083;
		public static final int menu_photo_selector=0x7f020084;
		public static final int menu_play_selector=0x7f020085;
		public static final int menu_record_selector=0x7f020086;
		public static final int menu_res_selector=0x7f020087;
		public static final int menu_share=0x7f020088;
		public static final int menu_share_selector=0x7f020089;
		/** 
		 * 对讲
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f02008a</p>
		 */
		public static final int menu_talk_selector=0x7f02008a;
		public static final int menu_voice_mute_selector=0x7f02008b;
		public static final int menu_voice_selector=0x7f02008c;
		/** 
		 * wifi
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f02008d</p>
		 */
		public static final int menu_wifi=0x7f02008d;
		public static final int message_fragment_normal=0x7f02008e;
		/** 
		 * 消息按压
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f02008f</p>
		 */
		public static final int message_fragment_pressed=0x7f02008f;
		/** 
		 * 旋转120
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f020090</p>
		 */
		public static final int motor_120_normal=0x7f020090;
		/** 
		 * 旋转120按压
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f020091</p>
		 */
		public static final int motor_120_press=0x7f020091;
		/** 
		 * 旋转180
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f020092</p>
		 */
		public static final int motor_180_normal=0x7f020092;
		/** 
		 * 旋转180按压
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f020093</p>
		 */
		public static final int motor_180_press=0x7f020093;
		/** 
		 * 旋转240
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f020094</p>
		 */
		public static final int motor_240_normal=0x7f020094;
		/** 
		 * 旋转240按压
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f020095</p>
		 */
		public static final int motor_240_press=0x7f020095;
		/** 
		 * 旋转360
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f020096</p>
		 */
		public static final int motor_360_normal=0x7f020096;
		/** 
		 * 旋转360按压
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f020097</p>
		 */
		public static final int motor_360_press=0x7f020097;
		/** 
		 * 旋转60
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f020098</p>
		 */
		public static final int motor_60_normal=0x7f020098;
		/** 
		 * 旋转60按压
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f020099</p>
		 */
		public static final int motor_60_press=0x7f020099;
		public static final int my_frag_head=0x7f02009a;
		public static final int my_fragment_head=0x7f02009b;
		public static final int my_fragment_normal=0x7f02009c;
		public static final int my_fragment_pressed=0x7f02009d;
		public static final int my_friend=0x7f02009e;
		public static final int my_friend_normal=0x7f02009f;
		public static final int my_friend_press=0x7f0200a0;
		public static final int my_friend_selector_bg=0x7f0200a1;
		public static final int my_photo_album=0x7f0200a2;
		public static final int my_photo_album_normal=0x7f0200a3;
		public static final int my_photo_album_press=0x7f0200a4;
		public static final int my_photo_album_selector_bg=0x7f0200a5;
		public static final int my_share_trends_normal=0x7f0200a6;
		public static final int my_share_trends_press=0x7f0200a7;
		public static final int my_share_trends_selector_bg=0x7f0200a8;
		public static final int my_video=0x7f0200a9;
		/** 
		 * 夜视
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f0200aa</p>
		 */
		public static final int night_normal=0x7f0200aa;
		/** 
		 * 夜视按压
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f0200ab</p>
		 */
		public static final int night_press=0x7f0200ab;
		/** 
		 * 显示密码
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f0200ac</p>
		 */
		public static final int open_pwd=0x7f0200ac;
		/** 
		 * 关闭按钮
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f0200ad</p>
		 */
		public static final int palyback_close=0x7f0200ad;
		/** 
		 * 播放器的关闭按钮
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f0200ae</p>
		 */
		public static final int palyback_close_sel=0x7f0200ae;
		/** 
		 * 播放器的关闭按钮
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f0200af</p>
		 */
		public static final int palyback_close_selector=0x7f0200af;
		public static final int persion=0x7f0200b0;
		/** 
		 * 截图
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f0200b1</p>
		 */
		public static final int photo_normal=0x7f0200b1;
		/** 
		 * 截图按压
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f0200b2</p>
		 */
		public static final int photo_press=0x7f0200b2;
		public static final int play=0x7f0200b3;
		/** 
		 * 播放器的兼容 
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f0200b4</p>
		 */
		public static final int play_balanced=0x7f0200b4;
		/** 
		 * 播放器兼容
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f0200b5</p>
		 */
		public static final int play_balanced_disabel=0x7f0200b5;
		/** 
		 * 播放器兼容按钮
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f0200b6</p>
		 */
		public static final int play_balanced_sel=0x7f0200b6;
		/** 
		 * 播放器的兼容 button
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f0200b7</p>
		 */
		public static final int play_balanced_selector=0x7f0200b7;
		public static final int play_close=0x7f0200b8;
		/** 
		 * 播放器的关闭按钮  选中
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f0200b9</p>
		 */
		public static final int play_close_sel=0x7f0200b9;
		/** 
		 * 播放器的关闭按钮  selector
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f0200ba</p>
		 */
		public static final int play_close_selector=0x7f0200ba;
		/** 
		 * 播放器的流畅
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f0200bb</p>
		 */
		public static final int play_flunet=0x7f0200bb;
		/** 
		 * 播放器的流畅 disabel
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f0200bc</p>
		 */
		public static final int play_flunet_disabel=0x7f0200bc;
		/** 
		 * 播放器的流畅 button 选中
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f0200bd</p>
		 */
		public static final int play_flunet_sel=0x7f0200bd;
		/** 
		 * 播放器的流畅 selector
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f0200be</p>
		 */
		public static final int play_flunet_selector=0x7f0200be;
		public static final int play_hd=0x7f0200bf;
		public static final int play_hd_disabel=0x7f0200c0;
		/** 
		 * 播放器高清按钮
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f0200c1</p>
		 */
		public static final int play_hd_sel=0x7f0200c1;
		public static final int play_hd_selector=0x7f0200c2;
		/** 
		 * 播放
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f0200c3</p>
		 */
		public static final int play_normal=0x7f0200c3;
		/** 
		 * 播放按压
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f0200c4</p>
		 */
		public static final int play_press=0x7f0200c4;
		/** 
		 * 播放器调节 按压时 图片
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f0200c5</p>
		 */
		public static final int po_seekbar=0x7f0200c5;
		public static final int radio_fra_bottom_bg=0x7f0200c6;
		public static final int radiobutton_not_selected=0x7f0200c7;
		public static final int radiobutton_selected=0x7f0200c8;
		/** 
		 * 播放器中正在录像图片
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f0200c9</p>
		 */
		public static final int record_icon=0x7f0200c9;
		/** 
		 * 录像
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f0200ca</p>
		 */
		public static final int record_normal=0x7f0200ca;
		/** 
		 * 录像按压
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f0200cb</p>
		 */
		public static final int record_press=0x7f0200cb;
		/** 
		 * 标清
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f0200cc</p>
		 */
		public static final int res_normal=0x7f0200cc;
		/** 
		 * 标清按压
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f0200cd</p>
		 */
		public static final int res_press=0x7f0200cd;
		public static final int right_arrows_normal=0x7f0200ce;
		public static final int right_arrows_press=0x7f0200cf;
		public static final int right_arrows_selector_bg=0x7f0200d0;
		public static final int search_btn=0x7f0200d1;
		/** 
		 * seek bar 背景
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f0200d2</p>
		 */
		public static final int seekbar_img_bg=0x7f0200d2;
		public static final int seekbar_thumb=0x7f0200d3;
		/** 
		 * seekbar 右侧 正常状态
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f0200d4</p>
		 */
		public static final int seekbar_thumb_normal=0x7f0200d4;
		/** 
		 * seekbar 右侧 按压状态
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f0200d5</p>
		 */
		public static final int seekbar_thumb_pressed=0x7f0200d5;
		public static final int selected=0x7f0200d6;
		public static final int setting=0x7f0200d7;
		/** 
		 * 我的分享
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f0200d8</p>
		 */
		public static final int share=0x7f0200d8;
		/** 
		 * 分享
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f0200d9</p>
		 */
		public static final int share_normal=0x7f0200d9;
		/** 
		 * 分享按压
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f0200da</p>
		 */
		public static final int share_press=0x7f0200da;
		public static final int skin_bottom_bar_background=0x7f0200db;
		public static final int skin_qzone_main_more=0x7f0200dc;
		public static final int skin_searchbar_bg=0x7f0200dd;
		public static final int skin_tab_icon_contact_normal=0x7f0200de;
		public static final int skin_tab_icon_contact_selected=0x7f0200df;
		public static final int skin_tab_icon_conversation_normal=0x7f0200e0;
		public static final int skin_tab_icon_conversation_selected=0x7f0200e1;
		public static final int skin_tab_icon_plugin_normal=0x7f0200e2;
		public static final int skin_tab_icon_plugin_selected=0x7f0200e3;
		public static final int skin_tab_icon_setup_normal=0x7f0200e4;
		public static final int skin_tab_icon_setup_selected=0x7f0200e5;
		public static final int skin_tab_newmessage2=0x7f0200e6;
		/** 
		 * 开关选择按钮
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f0200e7</p>
		 */
		public static final int switch_close=0x7f0200e7;
		/** 
		 * 开关选择按钮
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f0200e8</p>
		 */
		public static final int switch_on=0x7f0200e8;
		/** 
		 * 对讲
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f0200e9</p>
		 */
		public static final int talk_normal=0x7f0200e9;
		/** 
		 * 对讲按压
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f0200ea</p>
		 */
		public static final int talk_press=0x7f0200ea;
		/** 
		 * seek bar 播放缓冲
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f0200eb</p>
		 */
		public static final int thumb_dn=0x7f0200eb;
		/** 
		 * 播放缓冲  按压图片
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f0200ec</p>
		 */
		public static final int thumb_img_bg=0x7f0200ec;
		/** 
		 * 播放缓冲  未按压图片
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f0200ed</p>
		 */
		public static final int thumb_up=0x7f0200ed;
		public static final int top_bg=0x7f0200ee;
		public static final int top_bg1=0x7f0200ef;
		public static final int u_ai_information=0x7f0200f0;
		/** 
		 * U爱商城
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f0200f1</p>
		 */
		public static final int u_ai_mall=0x7f0200f1;
		/** 
		 * 视频
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f0200f2</p>
		 */
		public static final int video=0x7f0200f2;
		/** 
		 * seek bar 底部图片
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f0200f3</p>
		 */
		public static final int video_bottom_bg=0x7f0200f3;
		/** 
		 * record 文字背景
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f0200f4</p>
		 */
		public static final int video_list_length_bg=0x7f0200f4;
		/** 
		 * 播放界面 button文字颜色  选择器
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f0200f5</p>
		 */
		public static final int video_play_textcolor_bg_selector=0x7f0200f5;
		/** 
		 * 声音关
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f0200f6</p>
		 */
		public static final int voice_mute_normal=0x7f0200f6;
		/** 
		 * 声音关按压
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f0200f7</p>
		 */
		public static final int voice_mute_press=0x7f0200f7;
		/** 
		 * 声音开
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f0200f8</p>
		 */
		public static final int voice_normal=0x7f0200f8;
		/** 
		 * 声音开按压
		 * <p>Type: DRAWABLE</p>
		 * <p>ID: 0x7f0200f9</p>
		 */
		public static final int voice_press=0x7f0200f9;
		public static final int welcome_bg=0x7f0200fa;
		public static final int xlistview_arrow=0x7f0200fb;
	}
	public static final class id {
		public static final int SecondaryProgress=0x01010000;
		public static final int album_image=0x7f09009c;
		public static final int auth_code=0x7f090074;
		public static final int bntAdd=0x7f0900b8;
		public static final int bntBack=0x7f0900aa;
		public static final int bntFul=0x7f090065;
		public static final int bntMenu=0x7f0900b9;
		public static final int bntMotor=0x7f090068;
		/** 
		 * 静音
		 * <p>Type: ID</p>
		 * <p>ID: 0x7f090062</p>
		 */
		public static final int bntMuteVoice=0x7f090062;
		public static final int bntNight=0x7f090072;
		public static final int bntPhoto=0x7f09006c;
		/** 
		 * 播放
		 * <p>Type: ID</p>
		 * <p>ID: 0x7f09005f</p>
		 */
		public static final int bntPlay=0x7f09005f;
		public static final int bntRecord=0x7f09006e;
		public static final int bntRotate=0x7f090070;
		public static final int bntTalk=0x7f09006a;
		/** 
		 * 播放器返回
		 * <p>Type: ID</p>
		 * <p>ID: 0x7f090058</p>
		 */
		public static final int bntVideoBack=0x7f090058;
		public static final int bntVoice=0x7f090061;
		public static final int bntZoom=0x7f0900c6;
		public static final int btn_back=0x7f0900ba;
		public static final int btn_connect_wifi=0x7f090005;
		public static final int btn_modifyname_back=0x7f090018;
		public static final int btn_remind_time_back=0x7f09001c;
		public static final int btn_repeat_back=0x7f090028;
		public static final int btn_sdcard_status_back=0x7f090039;
		public static final int btn_setback=0x7f09003d;
		public static final int btn_week_back=0x7f09002a;
		public static final int camera_list=0x7f09000c;
		public static final int cameralayout=0x7f09000b;
		public static final int cb_set_remind_time_stop=0x7f090027;
		public static final int container=0x7f090006;
		public static final int content=0x7f090076;
		public static final int context_layout=0x7f0900a8;
		public static final int context_listview=0x7f0900a9;
		public static final int edit=0x7f090077;
		public static final int empower_item=0x7f090083;
		public static final int et_modify_camera_name=0x7f0900ab;
		public static final int et_modifyname=0x7f09001a;
		public static final int et_wifi_pwd=0x7f090003;
		public static final int gridView=0x7f0900a2;
		public static final int home_item_img1=0x7f09007b;
		/** 
		 * camera info
		 * <p>Type: ID</p>
		 * <p>ID: 0x7f09007c</p>
		 */
		public static final int home_item_introduce1=0x7f09007c;
		public static final int home_item_set1=0x7f09007d;
		public static final int home_item_state1=0x7f09007e;
		public static final int ibtn_connect_wifi_back=0x7f090000;
		public static final int icon=0x7f090085;
		public static final int image=0x7f09009d;
		public static final int imempower_item=0x7f090084;
		public static final int img=0x7f0900a6;
		public static final int indicator=0x7f0900a0;
		public static final int interval1=0x7f090060;
		public static final int interval2=0x7f090063;
		public static final int iv_back=0x7f09004b;
		public static final int iv_friday=0x7f090034;
		public static final int iv_homepage_frag=0x7f090007;
		public static final int iv_message_frag=0x7f090008;
		public static final int iv_monday=0x7f09002c;
		public static final int iv_my_frag=0x7f090009;
		public static final int iv_pause=0x7f090051;
		public static final int iv_recordIcon=0x7f090059;
		public static final int iv_saturday=0x7f090036;
		public static final int iv_set_modify_name=0x7f09003f;
		public static final int iv_set_remind_time_repeat=0x7f090020;
		public static final int iv_set_remind_time_start=0x7f090023;
		public static final int iv_set_remind_time_stop=0x7f090025;
		public static final int iv_set_sdcard_status=0x7f09003b;
		/** 
		 * password
		 * <p>Type: ID</p>
		 * <p>ID: 0x7f090004</p>
		 */
		public static final int iv_show_wifi_pwd=0x7f090004;
		public static final int iv_sunday=0x7f090038;
		public static final int iv_thursday=0x7f090032;
		public static final int iv_tuesday=0x7f09002e;
		public static final int iv_wednesday=0x7f090030;
		public static final int iv_week_item=0x7f0900a4;
		public static final int left_layout=0x7f09007a;
		/** 
		 * linearLayout
		 * <p>Type: ID</p>
		 * <p>ID: 0x7f0900a5</p>
		 */
		public static final int linearLayout1=0x7f0900a5;
		public static final int ll_about=0x7f09009a;
		public static final int ll_bntMotor=0x7f090067;
		public static final int ll_bntNight=0x7f090071;
		public static final int ll_bntPhoto=0x7f09006b;
		public static final int ll_bntRecord=0x7f09006d;
		public static final int ll_bntShare=0x7f09006f;
		public static final int ll_bntTalk=0x7f090069;
		public static final int ll_bottom=0x7f09004d;
		public static final int ll_camera_msg=0x7f09008c;
		public static final int ll_close_uai=0x7f09009b;
		public static final int ll_help=0x7f090098;
		public static final int ll_mall_activity=0x7f09008e;
		public static final int ll_my_photo_album=0x7f090094;
		public static final int ll_my_video=0x7f090095;
		public static final int ll_set_mobile_monitoring_voice=0x7f090044;
		public static final int ll_set_remind_time=0x7f090022;
		public static final int ll_setting=0x7f090099;
		public static final int ll_things_msg=0x7f09008d;
		public static final int ll_uai_information=0x7f090097;
		public static final int ll_uai_mall=0x7f090096;
		/** 
		 * u服务
		 * <p>Type: ID</p>
		 * <p>ID: 0x7f09008f</p>
		 */
		public static final int ll_uai_service=0x7f09008f;
		/** 
		 * layout
		 * <p>Type: ID</p>
		 * <p>ID: 0x7f09000a</p>
		 */
		public static final int llayout=0x7f09000a;
		public static final int loading=0x7f09009e;
		public static final int logoLayout=0x7f090056;
		public static final int lv_frag_msg=0x7f09007f;
		public static final int lv_repeat=0x7f090029;
		public static final int ly_item1=0x7f0900ae;
		public static final int ly_item2=0x7f0900af;
		public static final int main_frmContent=0x7f09000d;
		public static final int main_imgContacts=0x7f090012;
		public static final int main_imgMsg=0x7f09000f;
		public static final int main_imgNews=0x7f090014;
		public static final int main_imgSetting=0x7f090016;
		public static final int main_layContacts=0x7f090011;
		public static final int main_layMsg=0x7f09000e;
		public static final int main_layNews=0x7f090013;
		public static final int main_laySetting=0x7f090015;
		public static final int main_txtUnreadMsgCnt=0x7f090010;
		public static final int name=0x7f0900a1;
		public static final int negativeButton=0x7f090079;
		public static final int pager=0x7f09009f;
		public static final int photo_indicator=0x7f090091;
		public static final int player_overlay_info=0x7f09005d;
		public static final int player_surface_frame=0x7f090052;
		public static final int player_time_info=0x7f09005c;
		public static final int positiveButton=0x7f090078;
		public static final int progress=0x7f090054;
		public static final int progressLayout=0x7f090053;
		public static final int progressText=0x7f090055;
		public static final int quality_balanced_btn=0x7f0900b5;
		public static final int quality_flunet_btn=0x7f0900b7;
		public static final int quality_hd_btn=0x7f0900b3;
		public static final int realplay_quality_btn=0x7f090064;
		public static final int record_progress=0x7f0900c7;
		public static final int record_progressLayout=0x7f0900c8;
		public static final int record_surface_frame=0x7f0900c9;
		public static final int rl_friday=0x7f090033;
		public static final int rl_monday=0x7f09002b;
		public static final int rl_saturday=0x7f090035;
		public static final int rl_set_Screen_flip=0x7f090047;
		public static final int rl_set_delete_device=0x7f09004a;
		public static final int rl_set_firmware_version=0x7f090049;
		public static final int rl_set_mobile_monitoring=0x7f090041;
		public static final int rl_set_modify_name=0x7f09003e;
		public static final int rl_set_remind_time_repeat=0x7f09001f;
		public static final int rl_set_sdcard_status=0x7f09003a;
		public static final int rl_set_store_status=0x7f090046;
		public static final int rl_sunday=0x7f090037;
		public static final int rl_thursday=0x7f090031;
		public static final int rl_tuesday=0x7f09002d;
		public static final int rl_wednesday=0x7f09002f;
		public static final int root=0x7f0900a7;
		public static final int sample=0x7f0900b4;
		public static final int sample1=0x7f0900b6;
		public static final int skb_progress=0x7f09004f;
		public static final int skb_record_progress=0x7f0900ca;
		public static final int surf_view=0x7f09004c;
		public static final int text=0x7f090086;
		public static final int tg_set_mobile_monitoring=0x7f090043;
		public static final int tg_set_remind_flip=0x7f090048;
		public static final int tg_set_remind_sound=0x7f090045;
		public static final int tg_set_remind_time_slot=0x7f09001e;
		public static final int title=0x7f090075;
		public static final int tp_time_dialog=0x7f09008a;
		public static final int tv_all_time=0x7f090050;
		public static final int tv_camera_errorcode=0x7f090082;
		public static final int tv_camera_id=0x7f090081;
		public static final int tv_camera_number=0x7f090080;
		public static final int tv_continue_edit=0x7f090087;
		public static final int tv_hint_impose=0x7f09001b;
		public static final int tv_mobile_monitoring_time=0x7f090042;
		public static final int tv_modify_cancel=0x7f0900ac;
		public static final int tv_modify_confirm=0x7f0900ad;
		public static final int tv_modifyname_finish=0x7f090019;
		public static final int tv_my_photo_album=0x7f090090;
		public static final int tv_my_video=0x7f090092;
		public static final int tv_quit=0x7f090088;
		public static final int tv_record_all=0x7f0900cb;
		public static final int tv_record_step=0x7f0900cc;
		public static final int tv_remind_time_keep=0x7f09001d;
		public static final int tv_set_modify_name=0x7f090040;
		public static final int tv_set_remind_time_repeat=0x7f090021;
		public static final int tv_set_remind_time_start=0x7f090024;
		public static final int tv_set_remind_time_stop=0x7f090026;
		public static final int tv_set_sdcard_status=0x7f09003c;
		public static final int tv_step_time=0x7f09004e;
		public static final int tv_time_dialog_finish=0x7f09008b;
		public static final int tv_timepicker=0x7f090089;
		public static final int tv_video_high=0x7f0900b2;
		public static final int tv_video_smooth=0x7f0900b0;
		public static final int tv_video_standard=0x7f0900b1;
		public static final int tv_week_item=0x7f0900a3;
		public static final int tv_wifi_name=0x7f090001;
		public static final int tv_wifi_pwd=0x7f090002;
		public static final int video_indicator=0x7f090093;
		public static final int video_play_adjust_layout=0x7f09005e;
		public static final int video_play_bnt_layout=0x7f090066;
		public static final int video_play_head_ctrl_layout=0x7f090057;
		public static final int video_play_head_play_s_layout=0x7f09005a;
		public static final int wifi_name=0x7f0900bb;
		public static final int wifi_password=0x7f0900bc;
		public static final int wv_activity=0x7f090073;
		public static final int wv_official_site=0x7f090017;
		public static final int xlistview_footer_content=0x7f0900bd;
		public static final int xlistview_footer_hint_textview=0x7f0900bf;
		public static final int xlistview_footer_progressbar=0x7f0900be;
		public static final int xlistview_header_arrow=0x7f0900c4;
		public static final int xlistview_header_content=0x7f0900c0;
		public static final int xlistview_header_hint_textview=0x7f0900c2;
		public static final int xlistview_header_progressbar=0x7f0900c5;
		public static final int xlistview_header_text=0x7f0900c1;
		public static final int xlistview_header_time=0x7f0900c3;
		public static final int zoom_btn=0x7f09005b;
	}
	public static final class layout {
		public static final int activity_connect_wifi=0x7f030000;
		public static final int activity_fragment=0x7f030001;
		public static final int activity_home=0x7f030002;
		public static final int activity_main=0x7f030003;
		public static final int activity_official_site=0x7f030004;
		public static final int activity_photo=0x7f030005;
		public static final int activity_record_play=0x7f030031;
		public static final int activity_set_modify_name=0x7f030006;
		public static final int activity_set_remind_time=0x7f030007;
		public static final int activity_set_remind_time_repeat=0x7f030008;
		public static final int activity_set_remind_time_week=0x7f030009;
		public static final int activity_set_sd_state=0x7f03000a;
		public static final int activity_setting=0x7f03000b;
		public static final int activity_userclickjpush=0x7f03000c;
		public static final int activity_video_play=0x7f03000d;
		public static final int activity_webview=0x7f03000e;
		public static final int activity_welcome=0x7f03000f;
		public static final int add_camera=0x7f030010;
		public static final int alert_dialog=0x7f030011;
		public static final int camera_item=0x7f030012;
		public static final int camera_message_=0x7f030013;
		public static final int camera_msg_listview_item=0x7f030014;
		public static final int camera_popup_menu=0x7f030015;
		public static final int customer_notitfication_layout=0x7f030016;
		public static final int dialog_keep_remind_time=0x7f030017;
		public static final int dialog_timepicker=0x7f030018;
		public static final int fragment_message=0x7f030019;
		public static final int fragment_my_now=0x7f03001a;
		public static final int fragment_my_ui_design=0x7f03001b;
		public static final int fragment_my_video=0x7f03001c;
		public static final int gridview_item=0x7f03001d;
		public static final int image_detail_fragment=0x7f03001e;
		public static final int image_detail_pager=0x7f03001f;
		public static final int list_item=0x7f030020;
		public static final int listview_week_item=0x7f030021;
		public static final int mainsetting_listitem=0x7f030022;
		public static final int mainsettingdialog=0x7f030023;
		public static final int media_top_bar=0x7f030024;
		public static final int modify_camera_name_dialog=0x7f030025;
		public static final int popup_menu=0x7f030026;
		public static final int popup_video_definition=0x7f030027;
		public static final int realplay_quality_wnd=0x7f030028;
		public static final int show_auth_code=0x7f030029;
		public static final int top_bar=0x7f03002a;
		public static final int top_bar_my_frag=0x7f03002b;
		public static final int video_top_bar=0x7f03002c;
		public static final int week_listview_item=0x7f03002d;
		public static final int wifi_info=0x7f03002e;
		public static final int xlistview_footer=0x7f03002f;
		public static final int xlistview_header=0x7f030030;
	}
	public static final class string {
		public static final int Is_sending_a_request=0x7f070057;
		public static final int MyFragment=0x7f070023;
		public static final int about=0x7f07007c;
		public static final int access_author=0x7f0700a3;
		public static final int add_camera=0x7f070017;
		public static final int add_camera_fail=0x7f070013;
		public static final int add_camera_success=0x7f070014;
		public static final int adding_camera=0x7f070010;
		public static final int app_name=0x7f070000;
		public static final int auth_code=0x7f070016;
		public static final int auth_code_cannot_empty=0x7f070018;
		public static final int auth_code_disp_behind=0x7f070040;
		public static final int auth_code_disp_pre=0x7f07003f;
		public static final int auth_code_must_six=0x7f070019;
		public static final int authorizat=0x7f07002a;
		public static final int authorize_user=0x7f070033;
		public static final int authorized_user_list=0x7f070046;
		public static final int authrizing=0x7f070041;
		public static final int cache_state=0x7f070065;
		public static final int camera=0x7f070022;
		public static final int camera_alarm_cfg_failure=0x7f0700b8;
		public static final int camera_connecting=0x7f07004f;
		public static final int camera_delete_check=0x7f070059;
		public static final int camera_grant=0x7f07005b;
		public static final int camera_name_update=0x7f07005a;
		public static final int camera_not_online=0x7f07004d;
		public static final int camera_state=0x7f07002c;
		public static final int camera_status=0x7f070095;
		public static final int camera_status_connecting=0x7f07005c;
		public static final int camera_status_not_online=0x7f07004e;
		public static final int camera_status_online=0x7f07005d;
		public static final int camera_text=0x7f07006b;
		public static final int camera_user_full=0x7f070043;
		public static final int can_input=0x7f07008b;
		public static final int cancel=0x7f07000f;
		public static final int character=0x7f07008c;
		public static final int check_localpic=0x7f070031;
		public static final int choice_camera_wifi=0x7f070090;
		public static final int choice_time=0x7f07006f;
		public static final int choice_time_start=0x7f0700c1;
		public static final int choice_time_stop=0x7f0700c2;
		public static final int close_move_monitoring=0x7f0700b2;
		public static final int close_time=0x7f070060;
		public static final int close_time_hint=0x7f070061;
		public static final int close_time_text=0x7f070062;
		public static final int close_u_love=0x7f0700a2;
		public static final int complete=0x7f07006a;
		public static final int confirm_cancel=0x7f07000a;
		public static final int confirm_ok=0x7f070036;
		public static final int confirm_set=0x7f07002d;
		public static final int connect_wifi=0x7f07008f;
		public static final int continue_editing=0x7f070082;
		public static final int customer_service_tel=0x7f07009c;
		public static final int del_ok=0x7f070035;
		public static final int delete=0x7f070034;
		public static final int delete_authorized_user=0x7f07002b;
		public static final int delete_camera=0x7f070032;
		public static final int delete_device=0x7f070068;
		public static final int deleteing=0x7f070037;
		public static final int download_error=0x7f0700ac;
		public static final int endtime_after_starttime=0x7f070088;
		public static final int event_message=0x7f070097;
		public static final int everyday=0x7f070080;
		public static final int fail_del_auth_phone=0x7f07004a;
		public static final int fail_del_camera=0x7f07004c;
		public static final int finish=0x7f07003e;
		public static final int firmware_version=0x7f070067;
		public static final int friday=0x7f070079;
		public static final int get_authorized_user_list_failed=0x7f070044;
		public static final int get_user_list=0x7f070047;
		public static final int i_want_quit=0x7f070083;
		public static final int infrared=0x7f0700aa;
		public static final int keep=0x7f07007d;
		public static final int keep_fail=0x7f0700b7;
		public static final int keep_success=0x7f070087;
		public static final int line=0x7f070058;
		public static final int loading=0x7f07003b;
		public static final int mall_activities=0x7f070099;
		public static final int modify_camera=0x7f070030;
		public static final int modify_camera_name=0x7f07002e;
		public static final int modify_name=0x7f070069;
		public static final int modify_name_success=0x7f07008e;
		public static final int monday=0x7f070075;
		public static final int month=0x7f0700ab;
		public static final int move_close_fail=0x7f0700b6;
		public static final int move_monitoring=0x7f07005f;
		public static final int move_monitoring_1=0x7f0700b9;
		public static final int move_monitoring_closed=0x7f0700ba;
		public static final int move_open_fail=0x7f0700b5;
		public static final int move_open_success=0x7f0700b4;
		public static final int my_friend=0x7f07001c;
		public static final int my_photo_album=0x7f07001d;
		public static final int my_share_trends=0x7f07001f;
		public static final int my_ui_about=0x7f0700a1;
		public static final int my_ui_help=0x7f07009f;
		public static final int my_ui_set=0x7f0700a0;
		public static final int my_video=0x7f07001e;
		public static final int net_timeOut=0x7f07001b;
		public static final int network_problems=0x7f0700ae;
		public static final int network_update=0x7f0700a4;
		public static final int no_activity=0x7f07009a;
		public static final int no_authorized_user=0x7f070045;
		public static final int no_change_alarm_cfg=0x7f0700bd;
		public static final int no_choice_week=0x7f0700b1;
		public static final int no_event_message=0x7f070098;
		public static final int no_keep_remind_time=0x7f070081;
		public static final int no_limit_observe_camera=0x7f070028;
		public static final int no_right=0x7f07005e;
		public static final int no_wifi=0x7f07000b;
		public static final int not_five_char=0x7f07006c;
		public static final int not_insert=0x7f07006e;
		public static final int not_network=0x7f070051;
		public static final int not_set=0x7f070074;
		public static final int number_over_limit=0x7f07008a;
		public static final int ok=0x7f070008;
		public static final int one_key_connect_wifi=0x7f070092;
		public static final int phone_already_authorized=0x7f070042;
		public static final int phone_authorized_fail=0x7f07003d;
		public static final int phone_authorized_success=0x7f07003c;
		public static final int phone_sdcard_exist=0x7f070084;
		public static final int photo=0x7f070029;
		public static final int pic_not_display=0x7f0700ad;
		public static final int pic_too_big=0x7f0700af;
		public static final int picture_flip=0x7f070066;
		public static final int please_input_wifi_password=0x7f07000c;
		public static final int please_wait=0x7f070048;
		public static final int press_again_exit=0x7f070050;
		public static final int progressdialog_show_message=0x7f0700bb;
		public static final int progressdialog_show_message_jpush=0x7f0700bc;
		public static final int remind_time=0x7f070063;
		public static final int remind_time_period=0x7f07007e;
		public static final int remind_time_text=0x7f070064;
		public static final int remind_voice_close=0x7f070086;
		public static final int remind_voice_close_fail=0x7f0700c0;
		public static final int remind_voice_open=0x7f0700be;
		public static final int remind_voice_open_fail=0x7f0700bf;
		public static final int rename_hint=0x7f070027;
		public static final int rename_limit_hint=0x7f070025;
		public static final int rename_success=0x7f070026;
		public static final int repeat=0x7f07007f;
		public static final int rotate=0x7f0700a9;
		public static final int rotating_Lens=0x7f0700a5;
		public static final int saturday=0x7f07007a;
		public static final int screen_shot=0x7f0700a7;
		public static final int sd_card=0x7f07006d;
		public static final int searching_camera=0x7f070011;
		public static final int second_day=0x7f070073;
		public static final int see_user_manual=0x7f070085;
		public static final int set_camera_net_config=0x7f07002f;
		public static final int set_camera_net_fail=0x7f070015;
		public static final int setting_camera_net=0x7f070012;
		public static final int show_wifi_pwd=0x7f070091;
		public static final int start_time=0x7f070070;
		public static final int stop_time=0x7f070071;
		public static final int success_del_auth_phone=0x7f07004b;
		public static final int success_del_camera=0x7f070038;
		public static final int sunday=0x7f07007b;
		public static final int sure_delete_authorized_user=0x7f070049;
		public static final int sure_quit=0x7f070009;
		public static final int take_picture_failure=0x7f07003a;
		public static final int take_picture_success=0x7f070039;
		public static final int talk=0x7f0700a6;
		public static final int thursday=0x7f070078;
		public static final int time_hint=0x7f070072;
		public static final int time_same=0x7f0700c3;
		public static final int title_activity_video_play=0x7f070007;
		public static final int topbar_text=0x7f07008d;
		public static final int tuesday=0x7f070076;
		public static final int u_love_customer_service=0x7f07009b;
		public static final int u_love_information=0x7f07009e;
		public static final int u_love_mall=0x7f07009d;
		public static final int under_construction=0x7f070096;
		public static final int unknown_error=0x7f0700b0;
		public static final int user_name=0x7f070020;
		public static final int user_name_text=0x7f070021;
		public static final int video_high=0x7f070053;
		public static final int video_smooth=0x7f070055;
		public static final int video_standard=0x7f070054;
		public static final int video_tape=0x7f0700a8;
		public static final int viewpager_indicator=0x7f070052;
		public static final int wednesday=0x7f070077;
		public static final int week_repeat_init=0x7f0700b3;
		public static final int week_text=0x7f070089;
		public static final int wifi_connect_name=0x7f070093;
		public static final int wifi_connect_pwd=0x7f070094;
		public static final int wifi_name=0x7f07000d;
		public static final int wifi_password=0x7f07000e;
		public static final int wrong_activiate_code=0x7f07001a;
		public static final int xlistview_footer_hint_normal=0x7f070005;
		public static final int xlistview_footer_hint_ready=0x7f070006;
		public static final int xlistview_header_hint_loading=0x7f070003;
		public static final int xlistview_header_hint_normal=0x7f070001;
		public static final int xlistview_header_hint_ready=0x7f070002;
		public static final int xlistview_header_last_time=0x7f070004;
		public static final int yanzheng_xinxi=0x7f070056;
		public static final int you_sure_del_this_camera=0x7f070024;
	}
	public static final class style {
		public static final int AppBaseTheme=0x7f080002;
		public static final int AppTheme=0x7f080003;
		public static final int AppTheme_NoTitleBar=0x7f080004;
		public static final int Dialog=0x7f080006;
		public static final int DialogText=0x7f080008;
		public static final int DialogText_Title=0x7f080009;
		public static final int ModifyCameraNameDialog=0x7f080000;
		public static final int MyDialogStyle=0x7f080005;
		public static final int MyToggleButton=0x7f08000a;
		public static final int TimeDialog=0x7f080007;
		public static final int popwindowUpAnim=0x7f080001;
	}
}
