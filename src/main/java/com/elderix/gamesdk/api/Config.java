/*
 * Holds the SDK's process-wide settings and session state as mutable public static fields that any
 * class reads and writes directly. These cover build identifiers, the server base address and
 * endpoint paths, the user details filled in after a platform sign-in, and the current role and
 * server that payment and report calls copy from. Nothing is synchronized or validated, so the
 * last writer wins.
 */
package com.elderix.gamesdk.api;

/**
 * Every member is static, and the shown code never creates an instance. Role fields start at
 * defaults (level 1, times 0, empty names), so a report or payment made before the game sets them
 * sends those defaults.
 */
public class Config {

    //是否打印日志
    public static boolean isDebug = false;
    //标识游戏代码
    public static String sku = "";
    //分发包ID
    public static int distributionId = 0;
    //分发包渠道ID
    public static int distributionChannelId = 0;
    //服务器请求基地地址
    public static String url = "http://center.example/center/";
    //渠道名称
    public static String channel = "";
    //备用AppID
    public static String appId = "";
    //备用AppKey
    public static String appKey = "";
    //Bugly统计id
    public static String BuglyAppId = "BUGLY_APP_ID_PLACEHOLDER";

    //出版社登陆后获得的凭证
    public static String token;
    // 出版社ISBN
    public static String crISBN = "";
    // 游戏版号
    public static String crNumber = "";
    // 出版社
    public static String crPress = "";
    // 著作权人
    public static String crAuthor = "";

    // 登陆账号
    public static String account;
    // sdk UID
    public static String sdk_uid;
    // sdk 用户名
    public static String sdk_uname;
    // sdk token
    public static String sdk_token;

    // login接口
    public static String loginApi = "login";
    // 创建订单接口
    public static String orderApi = "create-order";
    // 通知角色登陆成功接口
    public static String notifyApi = "notify-login";
    // 验证cdk接口
    public static String cdkeyApi = "cdkey";
    // 联系客服接口
    public static String contactApi = "contact";
    // 游戏更新接口
    public static String updateApi = "center/game-update";
    // 检索资源更新接口
    public static String assetsApi = "center/game-assets";
    // 获取游戏显示厂商信息接口
    public static String copyrightApi = "game-copyright";
    // 用户反馈提交接口
    public static String feedbackApi = "center/feedback";
    // 用户信息上报接口
    public static String reportApi = "record";

    //游戏内角色ID
    public static String roleId = "";
    //游戏内角色名字
    public static String roleName = "";
    //角色等级
    public static int roleLevel = 1;
    //角色VIP等级
    public static int roleVipLevel = 1;
    //角色创建时间
    public static long roleCreateTime = 0;
    //角色更新时间
    public static long roleUpdateTime = 0;
    //当前服务器ID
    public static int serverId = 0;
    //游戏服务器区间(根据游戏服务器进行区分)
    public static int serverIndex = 0;
    //游戏内服务器名称
    public static String serverName = "";

}
