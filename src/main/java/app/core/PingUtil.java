package app.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Ping 工具类，提供延迟测量实用方法。
 */
public class PingUtil {

    /** Ping 统计指标：最小值 */
    public static final int STAT_MIN = 1;

    /** Ping 统计指标：平均值 */
    public static final int STAT_AVG = 2;

    /** Ping 统计指标：最大值 */
    public static final int STAT_MAX = 3;

    /** Ping 统计指标：平均偏差 */
    public static final int STAT_MDEV = 4;

    /**
     * 构建系统 ping 命令字符串。
     *
     * @param count    ping 包数量
     * @param timeoutSec 超时时间（秒）
     * @param host     目标主机名或 IP
     * @return 完整的 ping 命令
     */
    public static String buildPingCommand(int count, int timeoutSec, String host) {
        // For example, (1, 1, "x") gives "ping -c 1 -w 1 x". exec splits this string on
        // whitespace, so the host must be a single token.
        return "ping -c " + count + " -w " + timeoutSec + " " + host;
    }

    /**
     * 获取给定主机的平均 ping 响应时间（毫秒）。
     *
     * <p>发送 1 个包，读取命令输出中的平均延迟值。
     *
     * @param host 目标主机名或 IP
     * @return 平均响应时间（毫秒），失败时返回 -1
     */
    public static int pingAverage(String host) {
        return pingStatistic(host, STAT_AVG);
    }

    /**
     * 获取给定主机的 ping 统计指标。
     *
     * @param host       目标主机名或 IP
     * @param statistic  指标类型（{@link #STAT_MIN}、{@link #STAT_AVG}、{@link #STAT_MAX}、{@link #STAT_MDEV}）
     * @return 统计值（毫秒），失败时返回 -1
     */
    public static int pingStatistic(String host, int statistic) {
        // 默认：发送 1 个包，超时 1 秒
        return pingStatisticWithOptions(host, statistic, 1, 1);
    }

    /**
     * 获取给定主机的 ping 统计指标，支持自定义选项。
     *
     * @param host       目标主机名或 IP
     * @param statistic  指标类型
     * @param count      ping 包数量
     * @param timeoutSec 超时时间（秒）
     * @return 统计值（毫秒），失败时返回 -1
     */
    public static int pingStatisticWithOptions(String host, int statistic,
                                                int count, int timeoutSec) {
        if (host == null) {
            return -1;
        }

        // Each call starts its own ping process and blocks until it exits.
        String command = buildPingCommand(count, timeoutSec, host);
        String output = runCommand(command);

        if (output == null) {
            return -1;
        }

        try {
            // 解析输出：提取 "min/avg/max/mdev = ..." 行
            String marker = "min/avg/max/mdev";
            // 跳过标记和 " = " 前缀
            String result = output.substring(output.indexOf(marker) + 19);

            // 提取数字：min/avg/max/mdev
            String[] parts = result.split("/");
            switch (statistic) {
                case STAT_MIN:
                    return Math.round(Float.parseFloat(parts[0]));
                case STAT_AVG:
                    // With that example, parts[1] is "15.6", which rounds to 16.
                    return Math.round(Float.parseFloat(parts[1]));
                case STAT_MAX:
                    return Math.round(Float.parseFloat(parts[2]));
                case STAT_MDEV:
                    // The last value is followed by " ms".
                    return Math.round(Float.parseFloat(parts[3].split(" ")[0]));
                // An unknown statistic code returns -1, as does any parse failure caught below.
                default:
                    return -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 执行命令并返回输出。
     *
     * @param command 要执行的命令
     * @return 命令标准输出，失败时返回 null
     */
    public static String runCommand(String command) {
        Process process = null;
        try {
            // Only standard output is read. Lines are rejoined with "\n".
            process = Runtime.getRuntime().exec(command);
            InputStream stream = process.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
            reader.close();
            stream.close();
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The process is destroyed in every case, including after a read failure.
            if (process != null) {
                process.destroy();
            }
        }
    }
}
