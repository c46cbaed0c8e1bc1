// Stand-in for the host platform's flow design service type.
package kd.bos.kflow.api;

import java.util.List;

public interface IFlowDesignService {

    /** The ids of the flows that belong to any of the given apps. */
    List<Long> loadInstances(List<String> appIds);
}
