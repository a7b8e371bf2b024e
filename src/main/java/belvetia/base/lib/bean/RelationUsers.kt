package belvetia.base.lib.bean

/**
 * 关系列表中的用户，与关系列表响应的元素是同一个 bean。
 */
typealias RelationUsers = belvetia.app.data.bean.Relation
