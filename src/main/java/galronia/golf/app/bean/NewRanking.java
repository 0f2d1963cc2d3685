package galronia.golf.app.bean;

/**
 * 排名列表中的一行，与Rankings相同
 */
public class NewRanking extends Rankings {
}
