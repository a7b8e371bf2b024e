/*
 * Abstract base that makes BelvetiaBaseIndexPinyinBean Serializable and adds no members.
 */
package talnobex.com.zysj.mjy.mvp.bean;

import talnobex.belvetia.base.common.widget.indexbar.BelvetiaBaseIndexPinyinBean;

import java.io.Serializable;

public abstract class Country extends BelvetiaBaseIndexPinyinBean implements Serializable {

}
