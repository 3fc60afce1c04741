package unnamed;

public class JsonMapper extends JsonConverter {
}
