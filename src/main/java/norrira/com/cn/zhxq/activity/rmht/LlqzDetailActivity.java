package norrira.com.cn.zhxq.activity.rmht;

/**
 * 邻里圈子话题详情：与热门话题详情是同一界面
 */
public class LlqzDetailActivity extends RmhtDetailActivity {
}
