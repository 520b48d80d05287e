package net.duohuo.magappx.main.login.model;

/**
 * Stand-in for the larger app's sign-in, which is not rebuilt here: it only holds the signed-in
 * user's id, 0 while nobody is signed in.
 */
public class UserPreference {
    /**
     * One shared instance through Ioc.get, so every reader sees setUserId.
     */
    int userId;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
