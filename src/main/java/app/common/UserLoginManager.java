/*
 * Keeps the logged-in user in a static field and stores it as JSON through SpUtils under SAVE_KEY.
 * The constructor reloads that JSON, and getInstance hands out one lazily made instance through
 * InstanceHolder. saveUser and logout each update TypedCache, the stored JSON and currentUser
 * together, and logout also removes all web cookies.
 */
package app.common;

import com.dranevia.bean.user.UserInfoBean;
import com.tencent.smtt.sdk.CookieManager;

import utils.AppContext;
import util.SpUtils;

public class UserLoginManager implements UserStore<UserInfoBean> {
    public UserLoginManager() {
        loadUser();
    }
    public static final String SAVE_KEY = "save_user_login";
    /**
     * Shared by all instances; constructing a new instance overwrites it from storage.
     */
    public static UserInfoBean currentUser;

    @Override
    public String getLoginToken() {
        if (currentUser != null) {
            return currentUser.getLoginToken();
        }
        // Empty string, not null, when nobody is logged in.
        return "";
    }

    @Override
    public void logout() {
        clearCookies();
        TypedCache.of(UserInfoBean.class).set(null);
        currentUser = null;
        storeUserJson("");
    }

    public final void clearCookies() {
        CookieManager.getInstance().removeAllCookie();
        CookieManager.getInstance().flush();
    }

    @Override
    public UserInfoBean loadUser() {
        String userJson = SpUtils.getString(AppContext.getContext(), SAVE_KEY, SAVE_KEY, "");
        parseUser(userJson);
        return currentUser;
    }

    public final void parseUser(String userJson) {
        try {
            currentUser = JsonHelper.getInstance().fromJson(userJson, UserInfoBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void saveUser(UserInfoBean userInfo) {
        TypedCache.of(UserInfoBean.class).set(userInfo);
        String userJson = JsonHelper.getInstance().toJson(userInfo);
        storeUserJson(userJson);
        // Reparsing the stored JSON makes currentUser an object built from that JSON rather than
        // the passed one.
        parseUser(userJson);
    }

    public static UserLoginManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void clearUser() {
        logout();
    }

    @Override
    public UserInfoBean getUser() {
        return currentUser;
    }

    public final void storeUserJson(String userJson) {
        SpUtils.putString(AppContext.getContext(), SAVE_KEY, SAVE_KEY, userJson);
    }


    public static class InstanceHolder {
        public static UserLoginManager INSTANCE = new UserLoginManager();
    }
}
