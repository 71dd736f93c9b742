package api;

import java.util.List;

/**
 * A server list as the server sends it: {"apps": [...]}.
 */
public class AppListResponse {

    public List<AppInfo> apps;
}
