/*
 * Holds a user picked with @ by name and id. Equality and hashing use only the id, so sets and
 * maps keep one entry per id whatever the name, and two null ids count as equal.
 */
package net.duohuo.magappx.common.dataview.model;

import java.util.Objects;

/** A user picked with @; the same user id is the same user. */
public class AtUser {
    String name;
    String userId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AtUser && Objects.equals(userId, ((AtUser) o).userId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(userId);
    }
}
