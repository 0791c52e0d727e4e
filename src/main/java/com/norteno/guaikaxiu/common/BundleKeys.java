package com.norteno.guaikaxiu.common;

/**常量定义
 */

public class BundleKeys {
    /**
     * Both derived URLs below are built from this base, so changing it moves the app API and the
     * image downloads together. The system property "guaika.base" sets it for another server.
     */
    public static final String BASE=System.getProperty("guaika.base", "http://203.0.113.10:8080/guaika/");
         public static final String BASEGKURL=BASE+"app/";
         public static final String BASE_IMG=BASE+"gkupload/img/";

    /**
     * Page sizes for paged requests; the larger one is for screens that load more items per
     * request.
     */
    public static final int PAGESIZE_LARGE = 20;
    public static final int PAGESIZE = 15;

    public static final String IMG_INPUT="inputPath";//图片输入地址 本地图片
    public static final String IMG_OUTPUT="out_path";//输出地址
    public static final String SAVE_FILE_PATH="save_file_path";//实体存在文件路径
    public static final String TOTAKE_TICKY="totake_ticky";//拍照贴图
    public static final String TAKE_TICKY_PATH="ticky_path";//自己拍的贴图


    public static final String LOCAL_PIC = "localpic";
    public static final String IMAGE_IS_EDIT= "image_is_edit";
    public static final String BITMAP = "bitmap";

    /**
     * Request codes must stay distinct from one another, since results and permission callbacks
     * are told apart only by this number.
     */
    public static final int REQUEST_PERMISSION_READ_STORAGE=1;
    public static final int REQUEST_PERMISSION_CAMERA=2;
    public static final int REQUEST_SELECT_PIC=7;
    public static final int ACTION_REQUEST_EDITIMAGE = 9;
    public static final int RESULT_TOTAKEPHOTO=8;//拍照

    public static final int REQUEST_TOCROPIMAGE=102;//触发裁剪
    public static final int REQUEST_CODE_MATERIAL_LIB=103;//滤镜素材库请求返回码
    public static final int REQUEST_SELECT_STICKY=104;//选择本地调整图标

    public static final String LOCKMATERIAL="lockmaterial";
    public static final int REQUEST_TOTAKEPHOTO=101;//拍照
}
