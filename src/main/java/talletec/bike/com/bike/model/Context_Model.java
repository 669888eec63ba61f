package talletec.bike.com.bike.model;

/**
 * Body of the feedback response. Callers only look at the response headers, so no fields are
 * read.
 */
public class Context_Model {
}
