package config;

import settings.AppSettings;

public class ServerConfig {
    // 保存的学校地址（以 / 结尾）
    public static String getBaseUrl() {
        return AppSettings.getHost();
    }
}
