/*
 * Finds web links in free text and decides whether any of them fall outside allow lists. Three
 * comma-separated lists are read once from app shared preferences when the class loads, with
 * built-in defaults when a key is absent: suffixes that mark a link, exact allowed hosts, and
 * allowed host endings. extractUrls matches candidates with a regex and keeps those whose domain
 * contains a known suffix and that no allow list covers; textIsUri reports whether any are left.
 */
package com.ixvirio.app.wucai.utils;

import com.dorrotro.common.tools.SPTools;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UriCheck
{
    /**
     * Static initializers run once, so preference changes made later are not seen by this process.
     * Duplicate entries are harmless.
     */
    public static String [] URL_CHECK_SUFFIX = SPTools.getAppSP().getString("web_sites_domain",".com,.cn,.net,.org,.com.cn,.edu,.uk,.vip,.top,.club,.shop,.online,.site,.store,.blog,.tech,.io,.xyz,.world,.coll,.life,.chat,.site,.in,.tv,.im,.fun,.one,.toil,.cfd,.biz,.worl,.icu,.ink,.mons,.html,.pro,.live,.vipb,.mom,.education,.university,.academy,.school,.degree,.mba,.institute,.gov,.gov.cn,.gc.ca,.org.cn,.mil.cn,.bj.cn,.tj.cn,.sh.cn,.cq.cn,.he.cn,.sx.cn,.nm.cn,.ln.cn,.jl.cn,.hl.cn,.js.cn,.zj.cn,.ah.cn,.fj.cn,.jx.cn,.sd.cn,.ha.cn,.hb.cn,.hn.cn,.gd.cn,.gx.cn,.hi.cn,.sc.cn,.gz.cn,.yn.cn,.xz.cn,.sn.cn,.gs.cn,.qh.cn,.nx.cn,.xj.cn,.tw.cn,.hk.cn,.mo.cn,.yoga,.organic,.cab,.kim,.fund,.art,.fashion,.bio,.xyz,.fans,.cafe,.law,.group,.city,.ren,.plus,.guru,.luxe,.cash,.vip,.fun,.green,.design,.world,.mobi,.love,.host,.fyi,.vin,.band,.wiki,.cool,.co,.bond,.press,.blue,.xin,.market,.global,.social,.media,.gold,.chat,.tax,.link,.life,.show,.video,.info,.tech,.work,.today,.live,.beer,.pink,.sale,.pub,.fit,.black,.cyou,.space,.ltd,.site,.games,.cloud,.me,.asia,.red,.wang,.today,.auto,.love").split(",");
    /**
     * Entries are compared for exact equality with the matched domain, or with the host as typed.
     */
    public static String [] URL_LINK_WHITE_LIST = SPTools.getAppSP().getString("web_sites_white_list","baidu.com,qq.com,sina.com.cn,163.com,sohu.com,jd.com,tmall.com,alipay.com,weibo.com,zhihu.com,meituan.com,didi.com,bilibili.com,ctrip.com,trip.com,58.com,youku.com,iqiyi.com,tencent.com,ele.me,pinduoduo.com,suning.com,maker-one.example,maker-two.example,douyin.com,taobao.com,xhslink.com,xiaohongshu.com,outlook.com,toutiao.com,kuaishou.com").split(",");
    /**
     * Entries are matched with endsWith against the scheme plus the host of each match.
     */
    public static String [] URL_LINK_WHITE_SECOND_LIST = SPTools.getAppSP().getString("web_sites_white_list_two",".sina.com.cn").split(",");
    //判断文档中是否有链接可以访问
    public static boolean textIsUri(String content){
        // A null text makes Pattern.matcher throw NullPointerException.
        List<String> list = extractUrls(content);
        if(list.size() > 0){
            return true;
        }else{
            return false;
        }
    }

    /**
     * 提取文本中不在白名单内的链接
     */
    public static List<String> extractUrls(String text) {
        List<String> urls = new ArrayList<>();
        // 正则表达式，匹配大部分常见的链接，包括http, https
        String regex = "(?:https?://)?(?:www\\.)?(?:[a-zA-Z0-9.-]*\\.)?([a-zA-Z0-9-]+\\.[a-zA-Z]{2,})(?:/[^ ]*)?";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(text);

        while (matcher.find()) {
            // Each match starts as not a link. The suffix check can set it, and each allow-list
            // check can clear it.
            Boolean isUrl = false;
            String matchedUrl = matcher.group(0); // 匹配到的完整URL
            String domain = matcher.group(1); // 匹配到的域名

            //通过域名判断是否是域名链接
            for (int i = 0; i < URL_CHECK_SUFFIX.length; i++){
                // This uses contains, not endsWith. For example, "a.community" contains ".com" and
                // counts as a link.
                if(domain.toLowerCase().contains(URL_CHECK_SUFFIX[i])){
                    isUrl = true;
                    break;
                }
            }

            //通过域名使用判断是否是白名单链接
            for (int i = 0; i < URL_LINK_WHITE_LIST.length; i++){
                // Group 1 holds only the last label plus the top-level domain, so
                // "shop.example.com" is compared as "example.com".
                if(domain.toLowerCase().equals(URL_LINK_WHITE_LIST[i])){
                    isUrl = false;
                    break;
                }
            }

            // 对文档链接判断是否在白名单中
            for (int i = 0; i < URL_LINK_WHITE_LIST.length; i++){
                if(matchedUrl.toLowerCase().split("/")[0].equals(URL_LINK_WHITE_LIST[i])){
                    isUrl = false;
                    break;
                }
            }

            //判断域名是否以二级的白名单结尾
            for (int i = 0; i < URL_LINK_WHITE_SECOND_LIST.length; i++){
                if(text.substring(matcher.start(), matcher.end(1)).toLowerCase().endsWith(URL_LINK_WHITE_SECOND_LIST[i])){
                    isUrl = false;
                    break;
                }
            }


            //如果是url链接的就加入列表
            if(isUrl){
                // Each link is kept in full, including any scheme and path.
                urls.add(matchedUrl);
            }


        }

        // Links are returned in the order they appear in the text; an empty list means there is
        // nothing to flag.
        return urls;
    }
}
