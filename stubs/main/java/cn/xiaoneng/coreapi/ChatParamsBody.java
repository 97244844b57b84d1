// Stand-in for the XiaoNeng (Ntalker) customer-service SDK 2.x (not served): the parameters a chat is opened with.
package cn.xiaoneng.coreapi;

public class ChatParamsBody {
    public ItemParamsBody itemparams = new ItemParamsBody();
}
