/*
 * Header response whose toString always returns a fixed text with a null id and zero wait.
 */
package obs.results;

import com.obs.services.model.HeaderResponse;

public final class CreateFetchJobResult extends HeaderResponse {

    public String toString() {
        return "CreateAsynchFetchJobsResult [id=null, Wait=0]";
    }
}
