/*
 * Shared int codes for operation types, thread and Handler message values, add-camera and
 * authorization results, and camera acknowledgements. All of them are compile-time constants and
 * are grouped only by the comments around them.
 */
package com.melvador.p2pcamera.utils;

public class ConstantUtils {
    /**
     * -1 marks no operation and lies below every other code here.
     */
    public final static int OPR_NULL = -1;
    public final static int OPR_ADD_CAMERA = 101;//手动添加摄像头
    public final static int OPR_NET_UPDATE = 102;//网络更新摄像头
   
    /*Thread Msg*/
    public final static int CAMERA_DATA_REFRESH = 103;   //通过根据手机号获取相关摄像头列表后刷新UI
    public final static int SUCCEED_ADD_CAMERA = 104;   //成功添加摄像头
    /**
     * Codes are not unique across groups. 103, 104, 105, 112, 113, 114, 121 and 128 each belong to
     * two names, so a receiver reading the int cannot tell which name was meant. A single switch
     * cannot have case labels for both names of one value either, because Java rejects duplicate
     * case constants.
     */
    public final static int PTZ_TURN_UP = 105;
    public final static int  AUTH_CODE_ERR= 105;
    public final static int NET_TIMEOUT = 106;
    public final static int DELETE_CAMERA_SUCCEED = 107;
    public final static int DELETE_CAMERA_FAILED = 108;
    public final static int UPDATE_PLAYER_TIME = 109;
    public final static int FADE_OUT = 110;
    public final static int FADE_OUT_INFO = 111;
	public final static int PTZ_TURN_DOWN = 112;
    public final static int VIDEO_LOCKED = 113;   //视频门锁，关
    public final static int NO_ENOUGH_EXTERNAL_MEMORY = 112;//sdcard数据不足
    public final static int PTZ_TURN_LEFT = 113;
    public final static int PTZ_TURN_RIGHT = 114;

    /*Handler Msg*/
    public final static int RECONNECTION_SUCCESS = 114;

    /*add camera*/
    public final static int ADD_CAMERA_SUCCEED = 36;
    public final static int ADD_CAMERA_FAILED = 37;
    public final static int SET_CAMERA_NET_SUCCEED = 38;
    public final static int SET_CAMERA_NET_FAILED = 39;
    public final static int ADD_CAMERA_OK = 103;
    public final static int ADD_CAMERA_ERROR = 104;

    /*授权部分*/
    public final static int PHONE_AUTHORIZED_SUCCEED = 115;
    public final static int PHONE_AUTHORIZED_FAILED = 116;
    public final static int DELETE_AUTH_PHONE_SUCCEED = 117;
    public final static int DELETE_AUTH_PHONE_FAILED = 118;
    public final static int PHONE_ALREADY_AUTHORIZED = 119;
    public final static int CAMERA_USER_FULL = 120;

    /*群组部分*/
    public final static int GET_USER_LIST_FAILED = 121;
    public final static int GET_USER_LIST_SUCCEED = 122;
    public final static int NO_AUTHRIZED_USER = 123;
    public final static int CAMERA_GROUP_AUTHORIZED_SUCCESS = 124;

    public final static int VIEW_INVISIBLE_MSG = 125;

    public final static int VOICE_OPEN_MSG = 126;
    
    /*摄像头视频旋转180度*/
    public static final int VIDEO_ROTATE_MSG = 127;
    
    public static final int CONNECT_MODE	= 128;	/*连接模式  1. p2p 2. relay:中继*/
    
    /*摄像头报警与音量设置结果*/
    public final static int CAMERA_ALARM_CFG_SUCCESS = 128;
    public final static int CAMERA_ALARM_CFG_FAILED = 129;
    public final static int CAMERA_VOICE_CFG_SUCCESS = 130;
    public final static int CAMERA_VOICE_CFG_FAILED = 131;
    
    /**
     * Acknowledgement codes from the camera library.
     */
    public final static int ACK_ATHORIZATION_NO = 72;   //授权异常
    /**
     * The success code is lower than its failure code here and for delete (81 against 82), so
     * compare these by name, not by numeric order.
     */
    public final static int ACK_ATHORIZATION_OK = 71;   //授权成功
    public final static int ACK_AUTHORIZED = 73;        //已经授权
    public final static int ACK_FULL = 80;              //设备条数超过限制
    public final static int ACK_DELETE_CAMERA_NO = 82;   //删除失败
    public final static int ACK_DELETE_CAMERA_OK = 81;   //删除成功
    public final static int ACK_GET_ATHORIZED_LIST_OK = 97;   //获取授权列表成功
    public final static int ACK_GET_ATHORIZED_LIST_ERROR = 98;  
    /**
     * The timeout code 96 sits just below the list results 97 and 98.
     */
    public final static int ATHORIZATION_TIMEOUT	= 96;
    
    public final static int ACK_GROUP_AUTHORIZED_SUCCESS = 121;   //群组授权
}
