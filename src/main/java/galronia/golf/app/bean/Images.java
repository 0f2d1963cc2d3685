/*
 * Declares an empty class with no fields or methods.
 */
package galronia.golf.app.bean;

public class Images {

}
