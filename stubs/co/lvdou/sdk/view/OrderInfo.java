// Stand-in for LvDou's game SDK: the paid order pay answers with.
package co.lvdou.sdk.view;

public class OrderInfo {
}
