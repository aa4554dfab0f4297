/*
 * Contract for storing a logged-in user of type T and its login token.
 */
package app.common;

public interface UserStore<T> {
    String getLoginToken();

    void logout();

    T loadUser();

    void saveUser(T user);

    void clearUser();

    T getUser();
}
