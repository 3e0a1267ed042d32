// Stand-in for Droppy 0.6.0's com.shehabic.droppy.DroppyMenuItemAbstract: the id and clickability
// shared by all menu rows.
package com.shehabic.droppy;

public abstract class DroppyMenuItemAbstract implements DroppyMenuItemInterface {

    protected int id = -1;
    protected boolean isClickable = true;

    @Override
    public DroppyMenuItemInterface setId(int id) {
        this.id = id;
        return this;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public boolean isClickable() {
        return isClickable;
    }
}
