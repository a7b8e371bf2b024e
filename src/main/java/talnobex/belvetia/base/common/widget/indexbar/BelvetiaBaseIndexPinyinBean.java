package talnobex.belvetia.base.common.widget.indexbar;

/**
 * 按拼音首字母索引的列表数据的基类。
 */
public abstract class BelvetiaBaseIndexPinyinBean {
}
