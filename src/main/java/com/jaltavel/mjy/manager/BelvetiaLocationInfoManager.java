/*
 * Builds a map of home-town places: each province-level name maps to a list of its cities. Each
 * call to getHomeTownInfo creates a new LinkedHashMap with 34 keys and new lists. Names with no
 * sub-cities map to a one-element list holding the name itself. Every province list comes from a
 * fixed string split on "、". The singleton holds no data of its own.
 */
package com.jaltavel.mjy.manager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

public class BelvetiaLocationInfoManager {

    /**
     * Null until the first getInstance call.
     */
    private static BelvetiaLocationInfoManager ourInstance;

    /**
     * Creates the shared instance on the first call and returns that instance afterwards.
     */
    public static BelvetiaLocationInfoManager getInstance() {
        if(ourInstance==null){
            synchronized (BelvetiaLocationInfoManager.class){
                ourInstance = new BelvetiaLocationInfoManager();
            }
        }
        return ourInstance;
    }


    /**
     * 获取家乡信息
     * @return key:省份 value:城市
     */
    public LinkedHashMap getHomeTownInfo(){
        // Insertion order is the order callers see. The four municipalities come first, then the
        // 27 provinces in the listed order, then 台湾, 香港 and 澳门 last. For example, get("北京") gives
        // ["北京"], and get("浙江") gives its 11 cities.
        LinkedHashMap<String,List> hashMap = new LinkedHashMap<>();

        // The list that putSingleLocation returns is ignored here; only its map entry matters.
        putSingleLocation(hashMap,"北京");
        putSingleLocation(hashMap,"上海");
        putSingleLocation(hashMap,"天津");
        putSingleLocation(hashMap,"重庆");

        hashMap.put("浙江",zheJinag());
        hashMap.put("广东",guangDong());
        hashMap.put("江苏",jiangSu());
        hashMap.put("山东",shanDong());
        hashMap.put("福建",fuJian());
        hashMap.put("安徽",anHui());
        hashMap.put("四川",siChuan());
        hashMap.put("湖北",huBei());
        hashMap.put("河北",heBei());
        hashMap.put("云南",yunNan());
        hashMap.put("黑龙江",heiLongJiang());
        hashMap.put("吉林",jiLin());
        hashMap.put("辽宁",liaoNing());
        hashMap.put("海南",haiNan());
        hashMap.put("湖南",huNan());
        hashMap.put("河南",heNan());
        hashMap.put("贵州",guiZhou());
        hashMap.put("江西",jiangXi());
        hashMap.put("广西",guangXi());
        hashMap.put("陕西",shanXi());
        // 陕西 is filled from shanXi and 山西 from shanXiMountain. Swapping these two calls would give
        // each province the other's cities.
        hashMap.put("山西",shanXiMountain());
        hashMap.put("青海",qingHai());
        hashMap.put("宁夏",ningXia());
        hashMap.put("甘肃",ganSu());
        hashMap.put("西藏",xiZang());
        hashMap.put("内蒙古",neiMengGu());
        hashMap.put("新疆",xinJiang());

        // These three go last, after the provinces, and each is filled the same way as the
        // municipalities.
        putSingleLocation(hashMap,"台湾");
        putSingleLocation(hashMap,"香港");
        putSingleLocation(hashMap,"澳门");
        // The map is returned as a raw type, so callers receive its values as raw Lists.
        return hashMap;
    }



    /**
     * 将单个地名同时作为省份和其唯一的城市放入map
     * @param singleLocationName
     */
    private List putSingleLocation(LinkedHashMap<String,List> map, String singleLocationName){
        // Capacity 1 holds the single name. Unlike the province lists, this ArrayList can still be
        // changed.
        List<String> place = new ArrayList<>(1);
        place.add(singleLocationName);
        map.put(singleLocationName,place);
        return place;
    }






    //省份、城市的超级大枚举
    private List zheJinag(){
        // Spaces are stripped before the split on "、". For example, "深圳、 珠海" gives ["深圳", "珠海"].
        // Arrays.asList returns a fixed-size list, so add or remove on it throws
        // UnsupportedOperationException. Each call builds a new list.
        return Arrays
                .asList("丽水、舟山、宁波、衢州、温州、杭州、台州、嘉兴、绍兴、金华、湖州"
                        .replaceAll(" ","").split("、"));
    }
    private List guangDong(){
        return Arrays
                .asList("深圳、 珠海、 惠州、 清远、 韶关、 江门、 揭阳、 云浮、 佛山、 广州、 河源、 汕头、 汕尾、 茂名、 肇庆、 东莞、 湛江、 潮州、 阳江、 中山、 梅州"
                        .replaceAll(" ","").split("、"));
    }
    private List jiangSu(){
        return Arrays.asList("连云港、 盐城、 无锡、 宿迁、 扬州、 镇江、 南京、 徐州、 泰州、 南通、 常州、 淮安、 苏州"
                .replaceAll(" ","").split("、"));
    }
    private List shanDong(){
        return Arrays.asList("淄博、 烟台、 日照、 菏泽、 潍坊、 济南、 济宁、 青岛、 临沂、 威海、 莱芜、 泰安、 东营、 聊城、 枣庄、 滨州、 德州"
                .replaceAll(" ","").split("、"));
    }
    private List fuJian(){
        return Arrays.asList("南平、 厦门、 福州、 宁德、 龙岩、 莆田、 漳州、 泉州、 三明"
                .replaceAll(" ","").split("、"));
    }
    private List anHui(){
        return Arrays.asList("淮南、 黄山、 蚌埠、 合肥、 宿州、 六安、 池州、 芜湖、 宣城、 亳州、 阜阳、 铜陵、 淮北、 马鞍山、 滁州、 安庆"
                .replaceAll(" ","").split("、"));
    }
    private List siChuan(){
        return Arrays.asList("宜宾、 巴中、 南充、 成都、 凉山、 眉山、 阿坝、 乐山、 绵阳、 广安、 广元、 德阳、 资阳、 达州、 泸州、 自贡、 遂宁、 甘孜、 雅安、 内江、 攀枝花"
                .replaceAll(" ","").split("、"));
    }
    private List huBei(){
        return Arrays.asList("咸宁、 宜昌、 黄冈、 荆州、 孝感、 荆门、 十堰、 鄂州、 天门、 潜江、 恩施、 武汉、 仙桃、 神农架、 随州、 黄石、 襄阳"
                .replaceAll(" ","").split("、"));
    }
    private List heBei(){
        return Arrays.asList("石家庄、 唐山、 秦皇岛、 邯郸、 邢台、 保定、 张家口、 承德、 沧州、 廊坊、 衡水"
                .replaceAll(" ","").split("、"));
    }
    private List yunNan(){
        return Arrays.asList("昆明、 曲靖、 玉溪、 保山、 昭通、 丽江、 普洱、 临沧、 大理、 红河、 西双版纳、 楚雄、 文山、 德宏、 怒江、 迪庆"
                .replaceAll(" ","").split("、"));
    }
    private List heiLongJiang(){
        return Arrays.asList("鹤岗、 大兴安岭、 大庆、 七台河、 齐齐哈尔、 牡丹江、 黑河、 双鸭山、 绥化、 伊春、 佳木斯、 哈尔滨、 鸡西"
                .replaceAll(" ","").split("、"));
    }
    private List jiLin(){
        // 吉林 is both a province key and one of that province's own cities.
        return Arrays.asList("松原、 四平、 白城、 白山、 吉林、 通化、 长春、 延边、 辽源"
                .replaceAll(" ","").split("、"));
    }
    private List liaoNing(){
        return Arrays.asList("铁岭、 葫芦岛、 营口、 本溪、 辽阳、 盘锦、 阜新、 朝阳、 锦州、 抚顺、 丹东、 沈阳、 鞍山、 大连"
                .replaceAll(" ","").split("、"));
    }
    private List haiNan(){
        // After splitting, this list has 22 entries, more than any other list here.
        return Arrays.asList("保亭、 澄迈、 南沙群岛、 陵水、 中沙群岛、 屯昌、 昌江、 乐东、 琼海、 儋州、 文昌、 万宁、 白沙、 海口、 三亚、 五指山、 琼中、 东方、 安定、 西沙群岛、 临高、 三沙"
                .replaceAll(" ","").split("、"));
    }
    private List huNan(){
        return Arrays.asList("郴州、 岳阳、 怀化、 娄底、 张家界、 益阳、 湘西、 常德、 湘潭、 永州、 衡阳、 株洲、 长沙、 邵阳"
                .replaceAll(" ","").split("、"));
    }
    private List heNan(){
        return Arrays.asList("安阳、 濮阳、 鹤壁、 新乡、 焦作、 济源、 三门峡、 洛阳、 郑州、 开封、 商丘、 许昌、 平顶山、 漯河、 周口、 驻马店、 南阳、 信阳"
                .replaceAll(" ","").split("、"));
    }
    private List guiZhou(){
        return Arrays.asList("毕节、 遵义、 铜仁、 贵阳、 六盘水、 安顺、 黔东南、 黔南、 黔西南"
                .replaceAll(" ","").split("、"));
    }
    private List jiangXi(){
        return Arrays.asList("九江、 景德镇、 上饶、 鹰潭、 南昌、 宜春、 萍乡、 新余、 吉安、 赣州"
                .replaceAll(" ","").split("、"));
    }
    private List guangXi(){
        return Arrays.asList("桂林、 柳州、 河池、 百色、 崇左、 南宁、 来宾、 梧州、 贺州、 贵港、 玉林、 钦州、 防城港、 北海"
                .replaceAll(" ","").split("、"));
    }
    private List shanXi(){
        return Arrays.asList("榆林、 延安、 铜川、 宝鸡、 咸阳、 渭南、 西安、 商洛、 汉中、 安康"
                .replaceAll(" ","").split("、"));
    }
    private List shanXiMountain(){
        return Arrays.asList("临汾、 晋中、 朔州、 运城、 晋城、 阳泉、 忻州、 大同、 长治、 太原、 吕梁"
                .replaceAll(" ","").split("、"));
    }
    private List qingHai(){
        // This list holds 海南, which is also a province key. A city name alone therefore does not
        // always identify its province.
        return Arrays.asList("黄南、 海东、 果洛、 西宁、 海北、 玉树、 海南、 海西"
                .replaceAll(" ","").split("、"));
    }
    private List ningXia(){
        return Arrays.asList("石嘴山、 固原、 中卫、 银川、 吴忠"
                .replaceAll(" ","").split("、"));
    }
    private List ganSu(){
        return Arrays.asList("兰州、 金昌、 甘南、 平凉、 嘉峪关、 天水、 白银、 武威、 张掖、 庆阳、 定西、 临夏、 酒泉、 陇南"
                .replaceAll(" ","").split("、"));
    }
    private List xiZang(){
        // This string and the next two have no spaces, so replaceAll leaves them unchanged. Any
        // space added to them would still be stripped before the split.
        return Arrays.asList("阿里、拉萨、山南、日喀则、那曲、昌都、林芝"
                .replaceAll(" ","").split("、"));
    }
    private List neiMengGu(){
        return Arrays.asList("巴彦淖尔、锡林郭勒盟、兴安盟、乌兰察布、鄂尔多斯、乌海、包头、呼和浩特、呼伦贝尔、通辽、阿拉善盟、赤峰"
                .replaceAll(" ","").split("、"));
    }
    /**
     * After the split on "、", this list has 18 entries. The map entry for 新疆 comes last among the
     * provinces, just before the three single-name entries.
     */
    private List xinJiang() {
        return Arrays.asList("伊犁、克拉玛依、哈密、石河子、吐鲁番、阿拉尔、阿勒泰、乌鲁木齐、塔城、昌吉、克孜勒、图木舒克、阿克苏、五家渠、巴音郭楞、和田、博尔塔拉、喀什"
                .replaceAll(" ","").split("、"));
    }



}
