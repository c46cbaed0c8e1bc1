// Stand-in for the host platform's flow service: it holds flows, each with the app it belongs to.
package kd.bos.kflow.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class InMemoryFlowDesignService implements IFlowDesignService {

    private final Map<Long, String> appIdByFlowId = new LinkedHashMap<>();

    public void addFlow(long flowId, String appId) {
        appIdByFlowId.put(flowId, appId);
    }

    @Override
    public List<Long> loadInstances(List<String> appIds) {
        List<Long> ids = new ArrayList<>();
        appIdByFlowId.forEach((flowId, appId) -> {
            if (appIds.contains(appId)) {
                ids.add(flowId);
            }
        });
        return ids;
    }
}
