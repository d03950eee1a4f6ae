package items;

/**
 * The item type ModelBinder binds; it carries no members of its own.
 */
public class ItemModel {
}
