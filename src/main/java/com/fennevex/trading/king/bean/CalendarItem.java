/*
 * Describes one filter option. After construction the only value that changes is the checked flag,
 * through its setter.
 */
package com.fennevex.trading.king.bean;

/**
 * One selectable entry of a filter list (see FilterSection): a name, its group (type), the id it
 * stands for (typeId) and whether the user checked it. Only one item per type is checked.
 */
public class CalendarItem {

    private String name;
    private int type;
    private String typeId;
    private boolean userCheck;

    public CalendarItem(String name, int type, String typeId) {
        this.name = name;
        this.type = type;
        this.typeId = typeId;
    }

    /**
     * The three-argument constructor leaves userCheck false, so an item starts unchecked unless
     * this constructor is used.
     */
    public CalendarItem(String name, int type, String typeId, boolean userCheck) {
        this(name, type, typeId);
        this.userCheck = userCheck;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setUserCheck(boolean userCheck) {
        this.userCheck = userCheck;
    }
}
