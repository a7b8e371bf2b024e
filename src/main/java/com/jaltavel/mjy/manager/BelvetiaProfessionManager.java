/*
 * Builds the data for a two-level profession picker: an ordered map from an industry label to the
 * job titles under it. getInstance hands out one lazily created instance, and getProfession builds
 * a fresh map on each call by invoking one private list builder per industry. Each builder keeps
 * its titles in a single string separated by the Chinese enumeration comma 、, removes spaces and
 * splits on that comma. Every industry list except the student one begins with 不限 ("any"), so a
 * picker can offer an unrestricted choice at both levels.
 */
package com.jaltavel.mjy.manager;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

public class BelvetiaProfessionManager {

    /**
     * Holds the shared instance and stays null until getInstance is first called.
     */
    private static BelvetiaProfessionManager ourInstance = null;

    /**
     * Creates the instance when none is stored yet, otherwise returns the stored one; the class
     * keeps no state, so any instance yields the same map contents.
     */
    public static BelvetiaProfessionManager getInstance() {

        if (ourInstance == null){
            synchronized (BelvetiaProfessionManager.class){
                ourInstance = new BelvetiaProfessionManager();
            }
        }

        return ourInstance;
    }

    /**
     * LinkedHashMap keeps insertion order, so the order of the put calls below is the order a
     * caller sees when iterating, starting with the 不限 category; a new map is built per call, so
     * changes a caller makes to it don't carry into later calls.
     */
    public LinkedHashMap getProfession(){

        LinkedHashMap map = new LinkedHashMap();

        map.put("不限",getFreeCareers());
        map.put("销售/业务",xiaoShou());
        map.put("人事/行政",getHrCareers());
        map.put("生产/贸易",shengChan());
        map.put("物流/运输/交通",getLogisticsCareers());
        map.put("服务业",getServiceCareers());
        map.put("个体经营",getSelfEmployedCareers());
        map.put("高级管理",guanLi());
        map.put("金融/投资/保险",jinRong());
        map.put("建筑/房地产",getConstructionCareers());
        map.put("影视/媒体",yingShi());
        map.put("广告/市场/公关",guangGao());
        map.put("传媒/艺术",chuanMei());
        map.put("医疗/制药/生物",yiLiao());
        map.put("法律/财务/咨询",getLegalCareers());
        map.put("IT/互联网/通信",getItCareers());
        map.put("教育/培训",getEducationCareers());
        map.put("政府/单位",zhengFu());
        map.put("在校学生",xueSheng());
        map.put("农林牧渔",nongLin());

        return map;
    }

    /**
     * The string 不限、自由职业 splits into the two-element list [不限, 自由职业]; removing ASCII spaces first
     * keeps a space beside a separator out of the titles. Arrays.asList gives a fixed-size list,
     * so callers can set elements but add or remove throws UnsupportedOperationException.
     */
    private List getFreeCareers(){
        String career = "不限、自由职业";
        return Arrays.asList(career.replaceAll(" ", "").split("、"));
    }

    private List xiaoShou(){
        String career = "不限、销售、业务员、业务跟单、市场拓展、销售管理";
        return Arrays.asList(career.replaceAll(" ", "").split("、"));
    }

    private List getHrCareers(){
        String career = "不限、客服、前台、文员、秘书、行政助理、人事行政、人事行政管理";
        return Arrays.asList(career.replaceAll(" ", "").split("、"));
    }

    private List shengChan(){
        String career = "不限、普工、技工、质检QC、物料管理PMC、生产管理、副厂长、厂长、外贸、跨境电商、采购、贸易、批发商";
        return Arrays.asList(career.replaceAll(" ", "").split("、"));
    }

    private List getLogisticsCareers(){
        String career = "不限、快递员、送货员、司机、物流专员、仓库管理、物流管理、驾校教练、乘务员、空乘、飞行员、长途货运、海运";
        return Arrays.asList(career.replaceAll(" ", "").split("、"));
    }

    private List getServiceCareers(){
        String career = "不限、服务员、收银员、送餐员、餐饮管理、酒店管理、厨师、厨工、咖啡师、店员、导购员、售货员、店长、导游、美容师、美发师、健身教练、技师、家政服务、婚庆服务";
        return Arrays.asList(career.replaceAll(" ", "").split("、"));
    }

    private List getSelfEmployedCareers(){
        String career = "不限、个体经营、私营企业主、经销商、网店店主";
        return Arrays.asList(career.replaceAll(" ", "").split("、"));
    }

    private List guanLi(){
        String career = "不限、总经理、副总经理、合伙人、中层管理、企业高管、公司董事";
        return Arrays.asList(career.replaceAll(" ", "").split("、"));
    }

    private List jinRong(){
        String career = "不限、投资人、股票基金、金融证券、期货外汇、保险从业、银行从业、拍卖担保";
        return Arrays.asList(career.replaceAll(" ", "").split("、"));
    }

    private List getConstructionCareers(){
        String career = "不限、装修装潢、房产经纪、置业顾问、建筑工程师、房产开发、房产策划、工程承包、工程管理、工程造价、物业管理、物业招商、物业保安";
        return Arrays.asList(career.replaceAll(" ", "").split("、"));
    }

    private List yingShi(){
        String career = "不限、演员艺人、模特、艺人经纪人、主持人、主播、导演、摄影师、影视制作、制片人、影视从业者";
        return Arrays.asList(career.replaceAll(" ", "").split("、"));
    }

    private List guangGao(){
        String career = "不限、市场营销、市场推广、公关媒介、品牌策划、活动策划、设计师、动画师、广告从业师";
        return Arrays.asList(career.replaceAll(" ", "").split("、"));
    }

    private List chuanMei(){
        String career = "不限、主编、作家、撰稿人、文案、记者、出版发行、音乐、舞蹈、美术绘画、艺术收藏、传媒从业者";
        return Arrays.asList(career.replaceAll(" ", "").split("、"));
    }

    private List yiLiao(){
        String career = "不限、医生、护士、药剂师、兽医、营养师、医疗管理、医疗器械、生物工程";
        return Arrays.asList(career.replaceAll(" ", "").split("、"));
    }

    private List getLegalCareers(){
        String career = "不限、财务、会计师、审计师、律师、法务、翻译、咨询顾问、心理咨询师";
        return Arrays.asList(career.replaceAll(" ", "").split("、"));
    }

    private List getItCareers(){
        String career = "不限、IT工程师、程序员、测试工程师、运维工程师、互联网运营、IT技术管理、项目管理、UI设计、产品经理、网络推广、通信工程师、电子工程师";
        return Arrays.asList(career.replaceAll(" ", "").split("、"));
    }

    private List getEducationCareers(){
        String career = "不限、教师、幼师、培训师、讲师、助教、教务管理、大学教授";
        return Arrays.asList(career.replaceAll(" ", "").split("、"));
    }

    private List zhengFu(){
        String career = "不限、公务员、军人、警察、单位管理、政府机构从业、科研管理";
        return Arrays.asList(career.replaceAll(" ", "").split("、"));
    }

    private List xueSheng(){
        // No separator appears here, so split returns the whole string and this category's list is
        // the single entry 在校学生, with no 不限 entry before it.
        String career = "在校学生";
        return Arrays.asList(career.replaceAll(" ", "").split("、"));
    }

    private List nongLin(){
        String career = "不限、花艺师、园艺师、种植业、养殖业、林牧业、渔业、农场主";
        return Arrays.asList(career.replaceAll(" ", "").split("、"));
    }

}
