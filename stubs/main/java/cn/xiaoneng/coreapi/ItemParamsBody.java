// Stand-in for the XiaoNeng (Ntalker) customer-service SDK 2.x (not served): the goods a chat is about.
package cn.xiaoneng.coreapi;

import java.io.Serializable;

public class ItemParamsBody implements Serializable {
    public String goods_id;
    public String goods_name;
    public String goods_price;
    public String goods_image;
    public String goods_url;
}
