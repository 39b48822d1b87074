package wang.anstar.studio.libs;

/**
 * A piece of drawn content; ShapeRenderer adds its drawing members.
 */
public interface RenderContent {
}
