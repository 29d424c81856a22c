package com.github.dalbetor.base.errors;

/**
 * Codes are grouped by their first letter: A for user-side errors, B for system errors, C for
 * third-party services and middleware, as the labels on the constants show. Each code is five
 * characters, a letter and then four digits. Within a range, a code ending in 0 or 00 heads the
 * more specific codes after it. For example, A0131 sits under A0130, which sits under A0100. The
 * code string is the key passed to ErrorMessageDetector.resolve, so each string must stay unique.
 * Two constants sharing one would resolve to the same message. Renaming a constant leaves the key
 * alone, but editing an existing string changes what every detector finds for it.
 */
public enum ErrorCodeEnum {

    /**
     * SUCCESS and UNKNOWN use digits only. They stay outside the lettered A, B and C ranges but
     * keep the same five-character length.
     */
    SUCCESS("00000"),

    //一级宏观错误码定义
    UNKNOWN("99999"),

    //二级宏观错误码定义：用户端错误
    ERROR_USER("A0001"),

    //二级宏观错误码定义：用户注册错误
    ERROR_REGISTER_ERROR("A0100"),
    //三级宏观错误码定义：用户协议未同意
    DONOT_AGREE_AGREEMENT("A0101"),
    //三级宏观错误码定义：注册国家或地区受限
    BLOCKED_COUNTRY("A0102"),
    //三级宏观错误码定义：用户校验失败
    FAIL_USER_VERIFICATION("A0110"),
    //四级宏观错误码定义：用户已存在
    EXISTED_USER("A0111"),
    //四级宏观错误码定义：用户名包含敏感词
    SENSITIVE_USER("A0112"),
    //四级宏观错误码定义：用户名包含特殊字符
    SPECIAL_USER("A0113"),
    //三级宏观错误码定义：用户密码复杂度校验失败
    FAIL_AUTH_PASSWORD("A0120"),
    //四级宏观错误码定义：用户输入密码长度不够
    SHORT_LENGTH_PASSWORD("A0121"),
    //四级宏观错误码定义：用户输入密码强度不够
    INSUFFICIENT_STRENGTH_PASSWORD("A0122"),
    //三级宏观错误码定义：用户校验码错误
    ERROR_CHECK_CODE("A0130"),
    //四级宏观错误码定义：短信校验码错误
    ERROR_SMS_CODE("A0131"),
    //四级宏观错误码定义：邮件校验码错误
    ERROR_EMAIL_CODE("A0132"),
    //四级宏观错误码定义：语音校验码错误
    ERROR_VOICE_CODE("A0133"),
    //三级宏观错误码定义：用户证件异常
    ABNORMAL_USER_ID("A0140"),
    //三级宏观错误码定义：用户证件类型未选择
    NULL_USER_ID_TYPE("A0141"),
    //四级宏观错误码定义：大陆身份证编号校验非法
    ILLEGAL_MAINLAND_USER_ID("A0142"),
    //四级宏观错误码定义：护照编号校验非法
    ILLEGAL_PASSPORT_ID("A0143"),
    //四级宏观错误码定义：军官证编号校验非法
    ILLEGAL_OFFICER_ID("A0144"),
    //四级宏观错误码定义：用户基本信息错误
    ERROR_USER_BASIC_INFORMATION("A0150"),
    //四级宏观错误码定义：手机格式校验错误
    ILLEGAL_PHONE_CODE("A0151"),
    //四级宏观错误码定义：地址格式有误
    ILLEGAL_HOME_ADDRESS("A0152"),
    //四级宏观错误码定义：邮箱格式错误
    ILLEGAL_EMAIL_ADDRESS("A0153"),

    //三级宏观错误码定义：用户登陆异常
    ABNORMAL_LOGIN("A0200"),
    //三级宏观错误码定义：账户不存在
    ILLEGAL_USER_ACCOUNT("A0201"),
    //三级宏观错误码定义：账户被冻结
    FROZEN_USER_ACCOUNT("A0202"),
    //三级宏观错误码定义：账户已作废
    INVALID_USER_ACCOUNT("A0203"),
    //三级宏观错误码定义：用户密码错误
    ERROR_USER_PASSWORD("A0210"),
    //四级宏观错误码定义：用户输入密码错误次数超限
    TOOMANY_ENTER_PASSWORD("A0211"),
    //三级宏观错误码定义：用户身份校验失败
    ERROR_USER_IDENTITY("A0220"),
    //四级宏观错误码定义：指纹识别失败
    ERROR_USER_FINGERPRINT("A0221"),
    //四级宏观错误码定义：人脸识别失败
    ERROR_USER_FACE("A0222"),
    //四级宏观错误码定义：第三方三方授权服务异常
    FAIL_THIRDPART_OAUTH("A0223"),
    //三级宏观错误码定义：用户登陆已过期
    EXPIRED_USER_LOGIN("A0230"),
    //三级宏观错误码定义：验证码错误
    ERROR_USER_VERIFY_CODE("A0240"),
    //四级宏观错误码定义：验证码尝试次数超限
    LIMIT_RETRY_VERIFY_CODE("A0241"),

    //三级宏观错误码定义：访问许可错误
    ABNORMAL_ACCESS("A0300"),
    //三级宏观错误码定义：用户未授权
    UNAUTHORIZED_ACCESS("A0301"),
    //三级宏观错误码定义：授权申请未决
    INPROCESS_AUTHORIZATION("A0302"),
    //三级宏观错误码定义：授权申请被拒绝
    REJECTED_AUTHORIZATION("A0303"),
    //三级宏观错误码定义：因访问对象隐私设置被阻止
    BLOCKED_PRIVACY_OBJECT("A0310"),
    //三级宏观错误码定义：授权已过期
    EXPIRED_AUTHORIZATION("A0311"),
    //三级宏观错误码定义：其他用户用户禁止当前用户使用该API
    REJECTED_USE_API("A0312"),
    //访问未授权
    BLOCKED_ACCESS("A0320"),
    //用户账户在黑名单中
    REJECTED_BLACK_LIST("A0321"),
    //用户账户被冻结
    FROZEN_ACCOUNT("A0322"),
    //用户访问地址被禁止
    INVALID_IP("A0323"),
    //访问非法网关节点
    REJECTED_ACCESS_GATEWAY("A0324"),
    //非法地域访问
    REJECTED_AREA_BLACK_LIST("A0325"),
    //用户欠费
    OWE_A_FEE_SERVICE("A0330"),
    //用户签名异常
    ABNORMAL_SIGNATURE("A0340"),
    //签名验证未通过
    ERROR_RSA_SIGNATURE("A0341"),

    //用户请求参数错误
    ERROR_PARAM("A0400"),
    //用户请求服务不存在
    ILLEGAL_URL("A0401"),
    //包含非法或不支持的字符
    ILLEGAL_INPUT("A0402"),
    //非法请求或错误的链接
    ERROR_URL("A0403"),
    //URI不存在
    NOT_FOUND_URL("A0404"),
    //HTTP请求方式不支持
    ILLEGAL_URI_WITH_METHOD("A0405"),
    //非法HTTP请求类型
    ILLEGAL_HTTP_METHOD("A0406"),
    //请求必填参数为空
    ILLEGAL_REQUIRED_PARAM("A0410"),
    //提交订单信息不得为空
    EMPTY_ORDER("A0411"),
    //品类信息不得为空
    EMPTY_QUANTITY("A0412"),
    //缺少时间戳参数
    MISSING_TIMESTAMP("A0413"),
    //时间戳参数非法
    ILLEGAL_TIMESTAMP("A0414"),
    //请求订单重复
    DUPLICATE_ORDER("A0415"),
    //订单类型非法
    ILLEGAL_ORDER_TYPE("A0416"),
    //业务类型非法
    ILLEGAL_BUSINESS_TYPE("A0417"),
    //请求参数值超出允许的范围
    OUT_RANGE_PARAM("A0420"),
    //参数格式不匹配
    ILLEGAL_PARAM_FORMAT("A0421"),
    //地址不在服务区范围
    EXCEED_ADDRESS_RANGE("A0422"),
    //时间不在允许的范围内
    EXCEED_TIME_RANGE("A0423"),
    //金额超出限额
    EXCEED_MONEY_RANGE("A0424"),
    //购买品类超出限制
    EXCEED_QUANTITY_RANGE("A0425"),
    //请求数超出最大限制
    EXCEED_TOTAL_REQUEST("A0426"),
    // 请求参数json格式错误
    INVALID_JSON("A0427"),
    //用户输入内容非法
    ILLEGAL_USER_INPUT("A0430"),
    //用户待提交内容含有敏感词
    SENSITIVE_WORD("A0431"),
    //用户请求图片中存在敏感信息
    SENSITIVE_PICTURE("A0432"),
    //用户请求文件涉嫌侵犯版权
    INFRINGEMENT_FILE_COPYRIGHT("A0433"),
    //用户操作异常
    ABNORMAL_USER_OPERATION("A0440"),
    //用户支付超时
    TIMEOUT_USER_PAYMENT("A0441"),
    //用户提交订单超时
    TIMEOUT_COMMIT_ORDER("A0442"),
    //订单已关闭
    CLOSED_ORDER("A0443"),

    //请求服务异常
    ABNORMAL_REQUEST_SERVICE("A0500"),
    //请求次数超出限制
    EXCEED_REQUEST_NUMBER("A0501"),
    //请求并发数超出限制
    EXCEED_REQUEST_CONCURRENT("A0502"),
    //用户操作需等待
    WAIT_UNTIL_OPERATION_END("A0503"),
    //WebSocket连接异常
    ABNORMAL_WEBSOCKET_CONNECTION("A0504"),
    //WebSocket连接断开
    CLOSED_WEBSOCKET_CONNECTION("A0505"),
    //重复请求
    DUPLICATE_REQUEST("A0506"),

    //用户资源异常
    ABNORMAL_USER_RESOURCES("A0600"),
    //账户余额不足
    INSUFFICIENT_USER_BALANCE("A0601"),
    //用户磁盘空间不足
    INSUFFICIENT_USER_DISK("A0602"),
    //用户内存空间不足
    INSUFFICIENT_USER_INMEMORY("A0603"),
    //用户OSS容量不足
    INSUFFICIENT_USER_OSS("A0604"),
    //用户配额已用光
    EXHAUST_USER_QUOTA("A0605"),

    //用户上传文件异常
    ABNORMAL_UPLOAD("A0700"),
    //用户上传文件类型不匹配
    INVALID_UPLOAD_TYPE("A0701"),
    //用户上传文件太大
    TOO_LARGE_FILE("A0702"),
    //用户上传图片太大
    TOO_LARGE_PICTURE("A0703"),
    //用户上传视频太大
    TOO_LARGE_VIDEO("A0704"),
    //用户上传压缩文件太大
    TOO_LARGE_ZIP("A0705"),

    //用户当前版本异常
    ABNORMAL_VERSION("A0800"),
    //用户安装版本与系统不匹配
    NOT_MATCH_SYSTEM_VERSION("A0801"),
    //用户安装版本过低
    TOO_LOW_VERSION("A0802"),
    //用户安装版本过高
    TOO_HIGH_VERSION("A0803"),
    //用户安装版本已过期
    EXPIRED_VERSION("A0804"),
    //用户API请求版本与当前版本不匹配
    NOT_MATCH_API_VERSION("A0805"),
    //用户API请求版本过高
    TOO_HIGH_API_VERSION("A0806"),
    //用户API请求版本过低
    TOO_LOW_API_VERSION("A0807"),

    //用户隐私未授权
    UNAUTHORIZED_PRIVACY("A0900"),
    //用户隐私未签署
    UNSIGNED_PRIVACY("A0901"),
    //用户摄像头未授权
    UNAUTHORIZED_CAMERA_HEAD("A0902"),
    //用户相机未授权
    UNAUTHORIZED_CAMERA("A0903"),
    //用户图片库未授权
    UNAUTHORIZED_PICTURE("A0904"),
    //用户文件未授权
    UNAUTHORIZED_FILE("A0905"),
    //用户地图未授权
    UNAUTHORIZED_MAP("A0906"),
    //用户通讯录未授权
    UNAUTHORIZED_ADDRESS_BOOK("A0907"),
    //Excel文件无效
    INVALID_EXCEL("A0908"),

    //用户设备异常
    ABNORMAL_DEVICE("A1000"),
    //用户相机异常
    ABNORMAL_CAMERA("A1001"),
    //用户麦克风异常
    ABNORMAL_MICROPHONE("A1002"),
    //用户听筒异常
    ABNORMAL_RECEIVER("A1003"),
    //用户扬声器异常
    ABNORMAL_SPEAKER("A1004"),
    //用户GPS定位异常
    ABNORMAL_GPS("A1005"),

    //系统异常
    ERROR_SYSTEM("B0001"),
    //系统执行超时
    TIMEOUT_SYSTEM("B0100"),
    //订单处理超时
    TIMEOUT_ORDER("B0101"),
    //系统中断执行
    INTERRUPTED_SYSTEM("B0102"),
    //系统容灾功能被触发
    RECOVERY_SYSTEM("B0200"),
    //系统限流
    LIMIT_SYSTEM("B0210"),
    //系统功能降级
    FALLBACK_SYSTEM("B0220"),
    //系统资源异常
    ABNORMAL_RESOURCE("B0300"),
    //系统资源耗尽
    EXHAUSTION_RESOURCE("B0310"),
    //系统磁盘空间耗尽
    EXHAUSTION_DISK("B0311"),
    //系统内存耗尽
    EXHAUSTION_INMEMORY("B0312"),
    //文件句柄耗尽
    EXHAUSTION_FILE("B0313"),
    //系统连接池耗尽
    EXHAUSTION_SOCKET("B0314"),
    //系统资源访问异常
    ABNORMAL_ACCESS_RESOURCE("B0320"),
    //系统读取磁盘文件失败
    FAIL_READ_DISK("B0321"),
    //系统序列化或反序列化异常
    FAIL_SERIALIZATION("B0400"),
    //系统非法状态异常
    ILLEGAL_STATE("B0500"),
    //系统加锁异常
    FAIL_LOCK("B0600"),
    //系统重试
    RETRY_SYSTEM("B0700"),
    //RxJava重试
    RETRY_RXJAVA("B0710"),
    //库存不足
    OUT_OF_STOCK("B0800"),
    //值为空
    ERROR_IF_NULL("B0900"),
    //参数不能为空
    ERROR_NOT_NULL("B0910"),
    //参数字符串或集合为null、空串、全部或部分空格
    ERROR_NOT_BLANK("B0920"),
    //参数为null或者集合大小为0
    ERROR_NOT_EMPTY("B0921"),
    //非法参数
    ILLEGAL_ARGUMENT("B1000"),

    //调用第三方服务错误
    ERROR_CALL_CHANNEL("C0001"),

    //中间件服务异常
    ERROR_MIDDLEWARE("C0100"),
    //RPC服务异常
    ERROR_RPC("C0110"),
    //RPC服务未找到
    NOTFOUND_RPC_SERVICE("C0111"),
    //RPC服务未注册
    NOTREGISTER_RPC_SERVICE("C0112"),
    //接口不存在
    NOTFOUND_API("C0113"),
    //消息服务异常
    ERROR_MESSAGE_SERVICE("C0120"),
    //消息发送异常
    ERROR_MESSAGE_SEND("C0121"),
    //消息消费异常
    ERROR_MESSAGE_CONSUME("C0122"),
    //消息订阅异常
    ERROR_MESSAGE_SUBSCRIPTION("C0123"),
    //消息分组未查询到
    NOTFOUND_MESSAGE_GROUP("C0124"),
    //缓存服务异常
    ERROR_CACHE("C0130"),
    //key长度超过限制
    EXCEEDS_CACHE_KEY_LENGTH("C0131"),
    //value长度超过限制
    EXCEEDS_CACHE_VALUE_LENGTH("C0132"),
    //存储空间超过最大限制
    EXCEEDS_CACHE_STORAGE("C0133"),
    //缓存数据格式异常
    ERROR_CACHE_DATA("C0134"),
    //配置服务异常
    ERROR_CONFIG_SERVICE("C0140"),
    //网络异常
    ERROR_NETWORK("C0150"),
    //VPN服务异常
    ERROR_VPN("C0151"),
    //CDN服务异常
    ERROR_CDN("C0152"),
    //域名解析异常
    ERROR_DOMAIN("C0153"),
    //网关服务异常
    ERROR_GATEWAY("C0154"),
    //TOKEN服务异常
    ERROR_TOKEN("C0155"),

    //第三方系统执行超时
    TIMEOUT_CHANNEL("C0200"),
    //RPC执行超时
    TIMEOUT_RPC("C0210"),
    //消息投递超时
    TIMEOUT_MESSAGE_SEND("C0220"),
    //缓存服务超时
    TIMEOUT_CACHE("C0230"),
    //配置服务超时
    TIMEOUT_CONFIG("C0240"),
    //数据库服务超时
    TIMEOUT_DATABASE("C0250"),

    //数据库服务异常
    ERROR_DATABASE("C0300"),
    //数据表不存在
    NOTEXIST_TABLE("C0311"),
    //列不存在
    NOTEXIST_COLUMN("C0312"),
    //列值重复
    CONFLICT_COLUMN("C0321"),
    //多事务死锁
    DEAD_LOCK("C0331"),
    //数据库操作异常
    ERROR_ACCESS_DATABASE("C0340"),
    //主键冲突
    CONFLICT_PRIMARY_KEY("C0341"),
    //唯一索引冲突
    CONFLICT_UNIKEY_KEY("C0342"),
    //空数据
    EMPTY_DATA("C0343"),
    //第三方系统触发容灾
    RECOVERY_CHANNEL_SYSTEM("C0400"),
    //第三方系统触发限流
    LIMIT_CHANNEL_SYSTEM("C0401"),
    //第三方系统功能降级
    FALLBACK_CHANNEL_SYSTEM("C0402"),
    //通知服务异常
    ERROR_NOTIFY("C0500"),
    //短信通知异常
    ERROR_SMS_NOTIFY("C0501"),
    //语音通知异常
    ERROR_VOICE_NOTIFY("C0502"),
    //邮件通知异常
    ERROR_EMAIL_NOTIFY("C0503");


    /**
     * Set once at construction; this exact string, not the constant's name or ordinal, is what
     * lookups use.
     */
    private final String code;

    /**
     * Only the constants above call this. The string is stored as given, with no check on its
     * format or uniqueness.
     */
    ErrorCodeEnum(String code) {
        this.code = code;
    }

    /**
     * Use this value, not name() or ordinal(), when matching messages, as the default
     * ErrorMessageDetector.resolve does. Reordering or renaming constants changes name and ordinal
     * but not this string.
     */
    public String getCode() {
        return code;
    }

}
