package belvetia.app.common.bean

/**
 * Answer of a family sign-in; the chat page only needs to know it arrived.
 */
class executeFamilySignData
