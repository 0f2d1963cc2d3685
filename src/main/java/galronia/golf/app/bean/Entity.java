package galronia.golf.app.bean;

import java.io.Serializable;

/**
 * 实体的基类：ListEntity列表中的元素
 */
public abstract class Entity implements Serializable {
}
