uniform mat4 u_Model;
uniform mat4 u_MVMatrix;
uniform mat4 u_MVP;
uniform vec3 u_LightPos;

attribute vec4 a_Position;
attribute vec3 a_Normal;
attribute vec4 a_Color;

varying vec4 v_Color;

void main() {
    // Vertex and normal in eye space, where the light is given.
    vec3 eyeVertex = vec3(u_MVMatrix * a_Position);
    vec3 eyeNormal = normalize(vec3(u_MVMatrix * vec4(a_Normal, 0.0)));
    vec3 lightVector = normalize(u_LightPos - eyeVertex);
    float diffuse = max(dot(eyeNormal, lightVector), 0.0);
    v_Color = vec4(a_Color.rgb * diffuse, a_Color.a);
    gl_Position = u_MVP * a_Position;
}
