/*
 * Base for models copied with Object.clone, a shallow field copy returned as CloneableModel.
 */
package app.common;

/**
 * 可clone的模型
 */

public abstract class CloneableModel implements Cloneable {
    @Override
    public CloneableModel clone() throws CloneNotSupportedException {
        return (CloneableModel) super.clone();
    }
}
