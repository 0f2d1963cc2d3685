/*
 * Declares a Serializable contract for types that return a List of Entity subtypes.
 */
package galronia.golf.app.bean;

import java.io.Serializable;
import java.util.List;

public interface ListEntity<T extends Entity> extends Serializable {
	public List<T> getList();
}
