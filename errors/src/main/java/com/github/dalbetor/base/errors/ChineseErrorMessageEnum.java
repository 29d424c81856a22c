/*
 * Maps string error codes to Chinese message text and an HTTP-style status, and turns a code into
 * an ErrorMessage value. Each constant holds a code, a message and a status. The constructors all
 * chain into the three-argument String form, filling in 500 when no status is given and reading
 * the code from ErrorCodeEnum where that form is used. The static map methods scan the constants
 * in declaration order and wrap the first whose code equals the requested one in an ErrorMessage.
 * They return an empty Optional when no constant matches.
 */
package com.github.dalbetor.base.errors;

import java.util.Arrays;
import java.util.Optional;

/**
 * Constants are grouped by code prefix under the group headings in their own Javadoc. Because map
 * returns the first constant whose code matches, declaration order decides which one wins if two
 * constants share a code.
 */
public enum ChineseErrorMessageEnum {
    /**
     * The only constant with status 200. Its code comes from ErrorCodeEnum.SUCCESS through the
     * constructor that calls getCode(), so its code string is whatever that enum supplies.
     */
    SUCCESS(ErrorCodeEnum.SUCCESS, "成功", 200),
    /**
     * Two-argument ErrorCodeEnum form, so the status defaults to 500 through the chained
     * constructors.
     */
    UNKNOWN(ErrorCodeEnum.UNKNOWN, "未知错误"),

    /**
     * "用户端错误"
     */
    ERROR_USER("A0001", "用户端错误"),

    /**
     * "用户注册错误"
     */
    ERROR_REGISTER_ERROR("A0100", "用户注册错误"),
    DONOT_AGREE_AGREEMENT("A0101", "用户未同意隐私协议"),
    BLOCKED_COUNTRY("A0102", "注册国家或地区受限"),
    FAIL_USER_VERIFICATION("A0110", "用户校验失败"),
    EXISTED_USER("A0111", "用户名已存在"),
    SENSITIVE_USER("A0112", "用户名包含敏感词"),
    SPECIAL_USER("A0113", "用户名包含特殊字符"),
    FAIL_AUTH_PASSWORD("A0120", "密码校验失败"),
    SHORT_LENGTH_PASSWORD("A0121", "密码长度不够"),
    INSUFFICIENT_STRENGTH_PASSWORD("A0122", "密码长度不够"),
    ERROR_CHECK_CODE("A0130", "校验码输入错误"),
    ERROR_SMS_CODE("A0131", "短信验证码输入错误"),
    ERROR_EMAIL_CODE("A0132", "邮件校验码输入错误"),
    ERROR_VOICE_CODE("A0133", "语音校验码输入错误"),
    ABNORMAL_USER_ID("A0140", "用户证件异常"),
    NULL_USER_ID_TYPE("A0141", "用户证件类型未选择"),
    ILLEGAL_MAINLAND_USER_ID("A0142", "大陆身份证编号校验非法"),
    ILLEGAL_PASSPORT_ID("A0143", "护照编号校验非法"),
    ILLEGAL_OFFICER_ID("A0144", "军官证编号校验非法"),
    ERROR_USER_BASIC_INFORMATION("A0150", "用户基本信息校验失败"),
    ILLEGAL_PHONE_CODE("A0151", "手机格式校验失败"),
    ILLEGAL_HOME_ADDRESS("A0152", "地址格式校验失败"),
    ILLEGAL_EMAIL_ADDRESS("A0153", "邮件格式校验失败"),
    /**
     * "用户登录异常"
     */
    ABNORMAL_LOGIN("A0200", "用户登录异常"),
    ILLEGAL_USER_ACCOUNT("A0201", "用户账户不存在"),
    FROZEN_USER_ACCOUNT("A0202", "用户账户被冻结"),
    INVALID_USER_ACCOUNT("A0203", "用户账户已作废"),
    ERROR_USER_PASSWORD("A0210", "用户密码错误"),
    TOOMANY_ENTER_PASSWORD("A0211", "用户输入密码次数超限"),
    ERROR_USER_IDENTITY("A0220", "用户身份校验失败"),
    ERROR_USER_FINGERPRINT("A0221", "用户指纹识别失败"),
    ERROR_USER_FACE("A0222", "用户面容识别失败"),
    FAIL_THIRDPART_OAUTH("A0223", "用户未获得第三方登录授权"),
    EXPIRED_USER_LOGIN("A0230", "用户登录已过期"),
    ERROR_USER_VERIFY_CODE("A0240", "用户验证码错误"),
    LIMIT_RETRY_VERIFY_CODE("A0241", "用户验证码尝试次数超限"),
    /**
     * "访问权限异常"
     */
    ABNORMAL_ACCESS("A0300", "访问权限异常"),
    /**
     * Only some access-permission constants pass 401 explicitly; neighbours such as
     * REJECTED_USE_API and REJECTED_BLACK_LIST use the two-argument constructor and therefore
     * report 500. For example, map("A0301") yields status 401 while map("A0312") yields 500.
     */
    UNAUTHORIZED_ACCESS("A0301", "访问未授权", 401),
    INPROCESS_AUTHORIZATION("A0302", "正在授权中", 401),
    REJECTED_AUTHORIZATION("A0303", "用户授权申请被拒绝", 401),
    BLOCKED_PRIVACY_OBJECT("A0310", "因访问对象隐私设置被拦截", 401),
    EXPIRED_AUTHORIZATION("A0311", "授权已过期", 401),
    REJECTED_USE_API("A0312", "无权限使用API"),
    BLOCKED_ACCESS("A0320", "用户访问被拦截", 401),
    REJECTED_BLACK_LIST("A0321", "黑名单用户"),
    FROZEN_ACCOUNT("A0322", "账户被冻结"),
    INVALID_IP("A0323", "非法IP地址"),
    REJECTED_ACCESS_GATEWAY("A0324", "网关访问受限"),
    REJECTED_AREA_BLACK_LIST("A0325", "地域黑名单"),
    OWE_A_FEE_SERVICE("A0330", "服务已欠费"),
    ABNORMAL_SIGNATURE("A0340", "用户签名异常"),
    ERROR_RSA_SIGNATURE("A0341", "RSA签名错误"),
    /**
     * "用户请求参数错误"
     */
    ERROR_PARAM("A0400", "用户请求参数错误"),
    ILLEGAL_URL("A0401", "包含非法恶意跳转链接"),
    ILLEGAL_INPUT("A0402", "无效的用户输入"),
    ERROR_URL("A0403", "不正确的URL"),
    NOT_FOUND_URL("A0404", "未找到的URL"),
    ILLEGAL_URI_WITH_METHOD("A0405", "无效的URI和方法"),
    ILLEGAL_HTTP_METHOD("A0406", "无效的URI和方法"),
    ILLEGAL_REQUIRED_PARAM("A0410", "请求必填参数为空"),
    EMPTY_ORDER("A0411", "用户订单号为空"),
    EMPTY_QUANTITY("A0412", "订购数量为空"),
    MISSING_TIMESTAMP("A0413", "缺少时间戳参数"),
    ILLEGAL_TIMESTAMP("A0414", "非法的时间戳参数"),
    DUPLICATE_ORDER("A0415", "用户订单号重复"),
    ILLEGAL_ORDER_TYPE("A0416", "无效的订单类型"),
    ILLEGAL_BUSINESS_TYPE("A0417", "无效的业务类型"),
    OUT_RANGE_PARAM("A0420", "请求参数值超出允许的范围"),
    ILLEGAL_PARAM_FORMAT("A0421", "参数格式不匹配"),
    EXCEED_ADDRESS_RANGE("A0422", "地址不在服务范围"),
    EXCEED_TIME_RANGE("A0423", "时间不在服务范围"),
    EXCEED_MONEY_RANGE("A0424", "金额超出限制"),
    EXCEED_QUANTITY_RANGE("A0425", "数量超出限制"),
    EXCEED_TOTAL_REQUEST("A0426", "请求批量处理总个数超出限制"),
    INVALID_JSON("A0427", "请求JSON解析失败"),
    ILLEGAL_USER_INPUT("A0430", "用户输入内容非法"),
    SENSITIVE_WORD("A0431", "包含违禁敏感词"),
    SENSITIVE_PICTURE("A0432", "图片包含违禁信息"),
    INFRINGEMENT_FILE_COPYRIGHT("A0433", "文件侵犯版权"),
    ABNORMAL_USER_OPERATION("A0440", "用户操作异常"),
    TIMEOUT_USER_PAYMENT("A0441", "用户支付超时"),
    TIMEOUT_COMMIT_ORDER("A0442", "确认订单超时"),
    CLOSED_ORDER("A0443", "订单已关闭"),
    /**
     * "用户请求服务异常"
     */
    ABNORMAL_REQUEST_SERVICE("A0500", "用户请求服务异常"),
    EXCEED_REQUEST_NUMBER("A0501", "请求次数超出限制"),
    EXCEED_REQUEST_CONCURRENT("A0502", "请求并发数超出限制"),
    WAIT_UNTIL_OPERATION_END("A0503", "用户操作请等待"),
    ABNORMAL_WEBSOCKET_CONNECTION("A0504", "WebSocket连接异常"),
    CLOSED_WEBSOCKET_CONNECTION("A0505", "WebSocket连接断开"),
    DUPLICATE_REQUEST("A0506", "用户重复请求"),
    /**
     * "用户资源异常"
     */
    ABNORMAL_USER_RESOURCES("A0600", "用户资源异常"),
    INSUFFICIENT_USER_BALANCE("A0601", "账户余额不足"),
    INSUFFICIENT_USER_DISK("A0602", "用户磁盘空间不足"),
    INSUFFICIENT_USER_INMEMORY("A0603", "用户内存空间不足"),
    INSUFFICIENT_USER_OSS("A0604", "用户OSS容量不足"),
    EXHAUST_USER_QUOTA("A0605", "用户配额已用光"),

    /**
     * "用户上传文件异常"
     */
    ABNORMAL_UPLOAD("A0700", "用户上传文件异常"),
    INVALID_UPLOAD_TYPE("A0701", "用户上传文件类型不匹配"),
    TOO_LARGE_FILE("A0702", "用户上传文件太大"),
    TOO_LARGE_PICTURE("A0703", "用户上传图片太大"),
    TOO_LARGE_VIDEO("A0704", "用户上传视频太大"),
    TOO_LARGE_ZIP("A0705", "用户上传压缩文件太大"),
    /**
     * "用户当前版本异常"
     */
    ABNORMAL_VERSION("A0800", "用户当前版本异常"),
    NOT_MATCH_SYSTEM_VERSION("A0801", "用户安装版本与系统不匹配"),
    TOO_LOW_VERSION("A0802", "用户安装版本过低"),
    TOO_HIGH_VERSION("A0803", "用户安装版本过高"),
    EXPIRED_VERSION("A0804", "用户当前版本已过期"),
    NOT_MATCH_API_VERSION("A0805", "用户API请求版本不匹配"),
    TOO_HIGH_API_VERSION("A0806", "用户API请求版本过高"),
    TOO_LOW_API_VERSION("A0807", "用户API请求版本过低"),
    /**
     * "用户隐私未授权"
     */
    UNAUTHORIZED_PRIVACY("A0900", "用户隐私未授权"),
    UNSIGNED_PRIVACY("A0901", "用户隐私未签署"),
    UNAUTHORIZED_CAMERA_HEAD("A0902", "用户摄像头未授权"),
    UNAUTHORIZED_CAMERA("A0903", "用户相机未授权"),
    UNAUTHORIZED_PICTURE("A0904", "用户图片库未授权"),
    UNAUTHORIZED_FILE("A0905", "用户文件未授权"),
    UNAUTHORIZED_MAP("A0906", "用户位置信息未授权"),
    UNAUTHORIZED_ADDRESS_BOOK("A0907", "用户通讯录未授权"),
    INVALID_EXCEL("A0908", "无效的Excel文件"),

    /**
     * "用户设备异常"
     */
    ABNORMAL_DEVICE("A1000", "用户设备异常"),
    ABNORMAL_CAMERA("A1001", "用户相机异常"),
    ABNORMAL_MICROPHONE("A1002", "用户麦克风异常"),
    ABNORMAL_RECEIVER("A1003", "用户听筒异常"),
    ABNORMAL_SPEAKER("A1004", "用户扬声器异常"),
    ABNORMAL_GPS("A1005", "用户GPS定位异常"),
    /**
     * "系统执行出错"
     */
    ERROR_SYSTEM("B0001", "系统执行出错"),

    /**
     * "系统执行超时"
     */
    TIMEOUT_SYSTEM("B0100", "系统执行超时"),
    TIMEOUT_ORDER("B0101", "系统订单处理超时"),
    INTERRUPTED_SYSTEM("B0102", "系统中断"),
    RECOVERY_SYSTEM("B0200", "系统容灾功能被触发"),
    LIMIT_SYSTEM("B0210", "系统限流"),
    FALLBACK_SYSTEM("B0220", "系统功能降级"),
    ABNORMAL_RESOURCE("B0300", "系统资源异常"),
    EXHAUSTION_RESOURCE("B0310", "系统资源耗尽"),
    EXHAUSTION_DISK("B0311", "系统磁盘空间耗尽"),
    EXHAUSTION_INMEMORY("B0312", "系统内存耗尽"),
    EXHAUSTION_FILE("B0313", "文件句柄耗尽"),
    EXHAUSTION_SOCKET("B0314", "系统连接池耗尽"),
    ABNORMAL_ACCESS_RESOURCE("B0320", "系统资源访问异常"),
    FAIL_READ_DISK("B0321", "系统读取磁盘文件失败"),
    FAIL_SERIALIZATION("B0400", "序列化失败"),
    ILLEGAL_STATE("B0500", "无效的状态"),
    FAIL_LOCK("B0600", "加锁失败"),
    RETRY_SYSTEM("B0700", "系统重试"),
    RETRY_RXJAVA("B0710", "RXJAVA组件重试"),
    OUT_OF_STOCK("B0800", "库存不足"),
    ERROR_IF_NULL("B0900", "空错误"),
    ERROR_NOT_NULL("B0910", "非空错误"),
    ERROR_NOT_BLANK("B0920", "字符串非空错误(包括空字符串)"),
    ERROR_NOT_EMPTY("B0921", "字符串非空错误"),
    ILLEGAL_ARGUMENT("B1000", "无效的参数"),
    /**
     * "调用第三方服务出错"
     */
    ERROR_CALL_CHANNEL("C0001", "调用第三方服务出错"),
    ERROR_MIDDLEWARE("C0100", "中间件服务出错"),
    ERROR_RPC("C0110", "RPC服务出错"),
    NOTFOUND_RPC_SERVICE("C0111", "RPC服务未找到"),
    NOTREGISTER_RPC_SERVICE("C0112", "RPC服务未注册"),
    NOTFOUND_API("C0113", "接口不存在"),
    ERROR_MESSAGE_SERVICE("C0120", "消息服务出错"),
    ERROR_MESSAGE_SEND("C0121", "消息投递出错"),
    ERROR_MESSAGE_CONSUME("C0122", "消息消费出错"),
    ERROR_MESSAGE_SUBSCRIPTION("C0123", "消息订阅出错"),
    NOTFOUND_MESSAGE_GROUP("C0124", "消息分组未找到"),
    ERROR_CACHE("C0130", "缓存服务出错"),
    EXCEEDS_CACHE_KEY_LENGTH("C0131", "KEY长度超出限制"),
    EXCEEDS_CACHE_VALUE_LENGTH("C0132", "KEY长度超出限制"),
    EXCEEDS_CACHE_STORAGE("C0133", "存储容量已满"),
    ERROR_CACHE_DATA("C0134", "不支持的数据格式"),
    ERROR_CONFIG_SERVICE("C0140", "配置服务出错"),
    ERROR_NETWORK("C0150", "网络资源服务出错"),
    ERROR_VPN("C0151", "VPN服务出错"),
    ERROR_CDN("C0152", "CDN服务出错"),
    ERROR_DOMAIN("C0153", "域名解析服务出错"),
    ERROR_GATEWAY("C0154", "网关服务出错"),
    ERROR_TOKEN("C0155", "TOKEN错误"),
    TIMEOUT_CHANNEL("C0200", "第三方系统执行超时"),
    TIMEOUT_RPC("C0210", "RPC执行超时"),
    TIMEOUT_MESSAGE_SEND("C0220", "消息投递超时"),
    TIMEOUT_CACHE("C0230", "缓存服务超时"),
    TIMEOUT_CONFIG("C0240", "配置服务超时"),
    TIMEOUT_DATABASE("C0250", "数据库服务超时"),
    ERROR_DATABASE("C0300", "数据库服务出错"),
    NOTEXIST_TABLE("C0311", "表不存在"),
    NOTEXIST_COLUMN("C0312", "列不存在"),
    CONFLICT_COLUMN("C0321", "多表关联中存在多个相同名称的列"),
    DEAD_LOCK("C0331", "数据库死锁"),
    ERROR_ACCESS_DATABASE("C0340", "数据库访问失败"),
    CONFLICT_PRIMARY_KEY("C0341", "主键冲突"),
    CONFLICT_UNIKEY_KEY("C0342", "唯一键冲突【数据重复】"),
    EMPTY_DATA("C0343", "查询数据为空"),
    RECOVERY_CHANNEL_SYSTEM("C0400", "第三方容灾系统被触发"),
    LIMIT_CHANNEL_SYSTEM("C0401", "第三方系统限流"),
    FALLBACK_CHANNEL_SYSTEM("C0402", "第三方功能降级"),
    ERROR_NOTIFY("C0500", "通知服务出错"),
    ERROR_SMS_NOTIFY("C0501", "短信提醒服务失败"),
    ERROR_VOICE_NOTIFY("C0502", "语音提醒服务失败"),
    ERROR_EMAIL_NOTIFY("C0503", "邮件提醒服务失败");

    /**
     * Code string compared by map with equals; set once in the constructor and never reassigned by
     * any shown method.
     */
    private String code;
    /**
     * Chinese text copied into ErrorMessage by map.
     */
    private String message;
    /**
     * Boxed, but every constructor path assigns it from an int argument, so it is never null for
     * any constant.
     */
    private Integer statusCode;

    /**
     * Chains to the ErrorCodeEnum/int constructor with a default status of 500, so the code is
     * resolved through codeEnum.getCode() there.
     */
    ChineseErrorMessageEnum(ErrorCodeEnum codeEnum, String message) {
        this(codeEnum, message, 500);
    }

    /**
     * Used by most constants: a literal code with the default status 500, delegating straight to
     * the field-setting constructor.
     */
    ChineseErrorMessageEnum(String code, String message) {
        this(code, message, 500);
    }

    /**
     * Converts the ErrorCodeEnum into its code string at enum initialisation, so afterwards these
     * constants are stored and matched exactly like the literal-code ones.
     */
    ChineseErrorMessageEnum(ErrorCodeEnum codeEnum, String message, int status) {
        this(codeEnum.getCode(), message, status);
    }

    /**
     * The single constructor that writes the fields; every other constructor ends here.
     */
    ChineseErrorMessageEnum(String code, String message, int status) {
        this.code = code;
        this.message = message;
        this.statusCode = status;
    }

    /**
     * Delegates by code string, so looking up ErrorCodeEnum.SUCCESS gives the same result as
     * passing that constant's code string directly. A constant of ErrorCodeEnum whose code has no
     * counterpart here yields an empty Optional.
     */
    public static Optional<ErrorMessage> map(ErrorCodeEnum codeEnum) {
        return map(codeEnum.getCode());
    }

    /**
     * Linear scan over values(), which returns a fresh array on each call, comparing each
     * constant's code to the argument with equals. The first hit is converted into a new
     * ErrorMessage built from the code, message and status. For example, map("A0301") gives
     * ErrorMessage("A0301", "访问未授权", 401), map("B0001") gives status 500, and an unmatched string
     * such as "Z9999" gives Optional.empty().
     */
    public static Optional<ErrorMessage> map(String code) {
        return Arrays.stream(ChineseErrorMessageEnum.values())
                .filter(c -> c.getCode().equals(code))
                .findFirst()
                .map(m -> new ErrorMessage(m.getCode(), m.getMessage(), m.getStatusCode()));
    }

    /**
     * Returns the code set at construction; map relies on it for matching.
     */
    public String getCode() {
        return this.code;
    }

    /**
     * Returns the Chinese message passed to the constructor.
     */
    public String getMessage() {
        return this.message;
    }

    /**
     * Returns 200, 401 or 500 depending on which constructor the constant used; 500 is the default
     * whenever no status argument is given.
     */
    public Integer getStatusCode() {
        return this.statusCode;
    }
}
