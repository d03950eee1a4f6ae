/*
 * Fixes the item binder's element type to ItemModel for its subclasses.
 */
package app.adapter;

import items.ItemModel;

public abstract class ModelBinder extends ItemBinder<ItemModel> {
}
