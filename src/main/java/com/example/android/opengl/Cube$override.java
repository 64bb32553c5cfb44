/*
 * Replaces Cube's constructor, draw, loadGLShader and readRawTextFile with static methods that
 * take the Cube object as an explicit $this, and _access$dispatch routes calls to them by the hash
 * of a method key. Because this code sits outside Cube, each instance field it touches is read and
 * written by name through AndroidInstantRuntime, so every name string must match a field of Cube.
 * init$body fills direct float buffers, builds a shader program through loadGLShader and
 * readRawTextFile, and caches attribute and uniform locations in fields that draw later reads.
 * init$body must therefore run before draw, and both need a current GL context.
 */
package com.example.android.opengl;

public class Cube$override implements com.android.tools.fd.runtime.IncrementalChange {

  public static boolean $obsolete;

  // Arguments for the superclass constructor call of Cube(Context).
  public static java.lang.Object init$args(com.example.android.opengl.Cube[] $this,
      android.content.Context context, java.lang.Object[] args) {
    // Returns two elements: an argument array holding the $this holder, the context and an empty
    // array, then a descriptor naming Object's no-argument constructor as the super call; none of
    // Cube's fields are set here, that is left to init$body.
    return new java.lang.Object[] {
        new java.lang.Object[] { $this, context, new java.lang.Object[0], },
        "java/lang/Object.()V", };
  }

  // Body of Cube(Context); private fields of Cube are written through reflection.
  public static void init$body(final com.example.android.opengl.Cube $this,
      android.content.Context context, java.lang.Object[] args) {
    // Sixteen floats are one 4x4 matrix in the column-major layout android.opengl.Matrix uses; it
    // is set to identity and translated at the end of this body.
    com.android.tools.fd.runtime.AndroidInstantRuntime
        .setPrivateField($this, (new float[16]), com.example.android.opengl.Cube.class, "modelCube");

    // Values go in boxed because setPrivateField takes an Object; the same holds for every int
    // field set below.
    com.android.tools.fd.runtime.AndroidInstantRuntime
        .setPrivateField($this, (new java.lang.Integer(6)),
            com.example.android.opengl.Cube.class, "numFaces");

    // 3 coordinates * 4 bytes per float
    com.android.tools.fd.runtime.AndroidInstantRuntime
        .setPrivateField($this, (new java.lang.Integer(3 * 4)),
            com.example.android.opengl.Cube.class, "vertexStride");

    // Each float takes 4 bytes, so 108 coordinates would take 432 bytes; the buffer is direct so
    // GL can read it in place when draw hands it to glVertexAttribPointer.
    final java.nio.ByteBuffer vbb =
        java.nio.ByteBuffer.allocateDirect(com.example.android.opengl.Cube.CUBE_COORDS.length * 4);

    // A new ByteBuffer is big-endian, and a little-endian device would read scrambled floats; the
    // order must be set before asFloatBuffer, since the view keeps the order in force when it is
    // made.
    vbb.order(java.nio.ByteOrder.nativeOrder());

    // The view shares vbb's bytes; put leaves its position at the end, and rewinding to 0 is what
    // lets draw's glVertexAttribPointer start at the first coordinate rather than past the last.
    com.android.tools.fd.runtime.AndroidInstantRuntime
        .setPrivateField($this, (vbb.asFloatBuffer()), com.example.android.opengl.Cube.class,
            "cubeVertices");

    ((java.nio.FloatBuffer) com.android.tools.fd.runtime.AndroidInstantRuntime
        .getPrivateField($this, com.example.android.opengl.Cube.class, "cubeVertices"))
        .put(com.example.android.opengl.Cube.CUBE_COORDS);

    ((java.nio.FloatBuffer) com.android.tools.fd.runtime.AndroidInstantRuntime
        .getPrivateField($this, com.example.android.opengl.Cube.class, "cubeVertices"))
        .position(0);

    // Same allocate, order, fill and rewind steps as for the vertices; draw reads these colors as
    // 4 floats per vertex, so 36 vertices take 144 floats, 576 bytes.
    final java.nio.ByteBuffer bbColors =
        java.nio.ByteBuffer.allocateDirect(com.example.android.opengl.Cube.CUBE_COLORS.length * 4);

    bbColors.order(java.nio.ByteOrder.nativeOrder());

    com.android.tools.fd.runtime.AndroidInstantRuntime
        .setPrivateField($this, (bbColors.asFloatBuffer()), com.example.android.opengl.Cube.class,
            "cubeColors");

    ((java.nio.FloatBuffer) com.android.tools.fd.runtime.AndroidInstantRuntime
        .getPrivateField($this, com.example.android.opengl.Cube.class, "cubeColors"))
        .put(com.example.android.opengl.Cube.CUBE_COLORS);

    ((java.nio.FloatBuffer) com.android.tools.fd.runtime.AndroidInstantRuntime
        .getPrivateField($this, com.example.android.opengl.Cube.class, "cubeColors"))
        .position(0);

    final java.nio.ByteBuffer bbFoundColors =
        java.nio.ByteBuffer.allocateDirect(com.example.android.opengl.Cube.CUBE_FOUND_COLORS.length * 4);

    bbFoundColors.order(java.nio.ByteOrder.nativeOrder());

    com.android.tools.fd.runtime.AndroidInstantRuntime
        .setPrivateField($this, (bbFoundColors.asFloatBuffer()),
            com.example.android.opengl.Cube.class,
            "cubeFoundColors");

    ((java.nio.FloatBuffer) com.android.tools.fd.runtime.AndroidInstantRuntime
        .getPrivateField($this, com.example.android.opengl.Cube.class, "cubeFoundColors"))
        .put(com.example.android.opengl.Cube.CUBE_FOUND_COLORS);

    ((java.nio.FloatBuffer) com.android.tools.fd.runtime.AndroidInstantRuntime
        .getPrivateField($this, com.example.android.opengl.Cube.class, "cubeFoundColors"))
        .position(0);

    // draw reads normals as 3 floats per vertex, like positions, so the normal of vertex i sits at
    // index 3i here just as its position does in CUBE_COORDS.
    final java.nio.ByteBuffer bbNormals =
        java.nio.ByteBuffer.allocateDirect(com.example.android.opengl.Cube.CUBE_NORMALS.length * 4);

    bbNormals.order(java.nio.ByteOrder.nativeOrder());

    com.android.tools.fd.runtime.AndroidInstantRuntime
        .setPrivateField($this, (bbNormals.asFloatBuffer()), com.example.android.opengl.Cube.class,
            "cubeNormals");

    ((java.nio.FloatBuffer) com.android.tools.fd.runtime.AndroidInstantRuntime
        .getPrivateField($this, com.example.android.opengl.Cube.class, "cubeNormals"))
        .put(com.example.android.opengl.Cube.CUBE_NORMALS);

    ((java.nio.FloatBuffer) com.android.tools.fd.runtime.AndroidInstantRuntime
        .getPrivateField($this, com.example.android.opengl.Cube.class, "cubeNormals"))
        .position(0);

    // loadGLShader throws a RuntimeException if the shader fails to compile, which ends this body
    // with the buffers already set but no program stored.
    final int vertexShader = loadGLShader($this, android.opengl.GLES20.GL_VERTEX_SHADER,
        com.example.android.opengl.R.raw.light_vertex, context);

    final int passthroughShader = loadGLShader($this, android.opengl.GLES20.GL_FRAGMENT_SHADER,
        com.example.android.opengl.R.raw.passthrough_fragment, context);

    // The program id stays in a local for the attach, link and use calls; the location lookups
    // below read it back from the field, which holds the same value.
    final int cubeProgram = android.opengl.GLES20.glCreateProgram();

    com.android.tools.fd.runtime.AndroidInstantRuntime
        .setPrivateField($this, (new java.lang.Integer(cubeProgram)),
            com.example.android.opengl.Cube.class, "cubeProgram");

    android.opengl.GLES20.glAttachShader(cubeProgram, vertexShader);

    android.opengl.GLES20.glAttachShader(cubeProgram, passthroughShader);

    // Linking must come after both attaches and before the location lookups, because attribute and
    // uniform locations are only assigned by a link.
    android.opengl.GLES20.glLinkProgram(cubeProgram);

    android.opengl.GLES20.glUseProgram(cubeProgram);

    // glGetAttribLocation returns -1 when the name is not an active attribute of the linked
    // program.
    final int cubePositionParam = android.opengl.GLES20.glGetAttribLocation(((java.lang.Number)
        com.android.tools.fd.runtime.AndroidInstantRuntime
            .getPrivateField($this, com.example.android.opengl.Cube.class, "cubeProgram"))
        .intValue(), "a_Position");

    com.android.tools.fd.runtime.AndroidInstantRuntime
        .setPrivateField($this, (new java.lang.Integer(cubePositionParam)),
            com.example.android.opengl.Cube.class, "cubePositionParam");

    com.android.tools.fd.runtime.AndroidInstantRuntime
        .setPrivateField($this, (new java.lang.Integer(
            android.opengl.GLES20.glGetAttribLocation(((java.lang.Number) com.android.tools.fd
                .runtime
                .AndroidInstantRuntime.getPrivateField($this, com.example.android.opengl.Cube.class,
                    "cubeProgram"))
                .intValue(), "a_Normal"))),
            com.example.android.opengl.Cube.class,
            "cubeNormalParam");

    com.android.tools.fd.runtime.AndroidInstantRuntime
        .setPrivateField($this, (new java.lang.Integer(
            android.opengl.GLES20.glGetAttribLocation(((java.lang.Number) com.android.tools.fd
                .runtime
                .AndroidInstantRuntime.getPrivateField($this, com.example.android.opengl.Cube.class,
                    "cubeProgram"))
                .intValue(), "a_Color"))),
            com.example.android.opengl.Cube.class,
            "cubeColorParam");

    // Uniform locations come from glGetUniformLocation; a location of -1 makes the matching
    // glUniform call in draw do nothing rather than fail.
    com.android.tools.fd.runtime.AndroidInstantRuntime
        .setPrivateField($this, (new java.lang.Integer(
            android.opengl.GLES20.glGetUniformLocation(((java.lang.Number) com.android.tools.fd
                .runtime
                .AndroidInstantRuntime.getPrivateField($this, com.example.android.opengl.Cube.class,
                    "cubeProgram"))
                .intValue(), "u_Model"))),
            com.example.android.opengl.Cube.class,
            "cubeModelParam");

    com.android.tools.fd.runtime.AndroidInstantRuntime
        .setPrivateField($this, (new java.lang.Integer(
            android.opengl.GLES20.glGetUniformLocation(((java.lang.Number) com.android.tools.fd
                .runtime
                .AndroidInstantRuntime.getPrivateField($this, com.example.android.opengl.Cube.class,
                    "cubeProgram"))
                .intValue(), "u_MVMatrix"))),
            com.example.android.opengl.Cube.class,
            "cubeModelViewParam");

    com.android.tools.fd.runtime.AndroidInstantRuntime
        .setPrivateField($this, (new java.lang.Integer(
            android.opengl.GLES20.glGetUniformLocation(((java.lang.Number) com.android.tools.fd
                .runtime
                .AndroidInstantRuntime.getPrivateField($this, com.example.android.opengl.Cube.class,
                    "cubeProgram"))
                .intValue(), "u_MVP"))),
            com.example.android.opengl.Cube.class,
            "cubeModelViewProjectionParam");

    com.android.tools.fd.runtime.AndroidInstantRuntime
        .setPrivateField($this, (new java.lang.Integer(
            android.opengl.GLES20.glGetUniformLocation(((java.lang.Number) com.android.tools.fd
                .runtime
                .AndroidInstantRuntime.getPrivateField($this, com.example.android.opengl.Cube.class,
                    "cubeProgram"))
                .intValue(), "u_LightPos"))),
            com.example.android.opengl.Cube.class,
            "cubeLightPosParam");

    // Identity followed by translateM by (0, 0, 5) changes only the translation column: indices
    // 12, 13 and 14 become 0, 0 and 5, moving the cube 5 units along z.
    android.opengl.Matrix.setIdentityM(
        ((float[]) com.android.tools.fd.runtime.AndroidInstantRuntime
            .getPrivateField($this, com.example.android.opengl.Cube.class, "modelCube")), 0);

    android.opengl.Matrix.translateM(
        ((float[]) com.android.tools.fd.runtime.AndroidInstantRuntime
            .getPrivateField($this, com.example.android.opengl.Cube.class, "modelCube")), 0,
        0,
        0,
        5.0f);
  }

  // Replacement for Cube#draw.
  public static void draw(final com.example.android.opengl.Cube $this, float[] viewMatrix,
      float[] perspective, float[] modelView, float[] lightPosInEyeSpace,
      float[] modelViewProjection) {
    // Binds the program first, since the uniform calls below act on the program in use.
    android.opengl.GLES20.glUseProgram(
        ((java.lang.Number) com.android.tools.fd.runtime.AndroidInstantRuntime
            .getPrivateField($this, com.example.android.opengl.Cube.class, "cubeProgram"))
            .intValue());

    // modelView is overwritten with view times model; it and modelViewProjection are caller-owned
    // 16-float outputs and must be arrays distinct from the inputs.
    android.opengl.Matrix.multiplyMM(modelView, 0, viewMatrix, 0,
        ((float[]) com.android.tools.fd.runtime.AndroidInstantRuntime
            .getPrivateField($this, com.example.android.opengl.Cube.class, "modelCube")), 0);

    // Must follow the line above because it reads the modelView just computed; the product is
    // perspective times view times model.
    android.opengl.Matrix.multiplyMM(modelViewProjection, 0, perspective, 0, modelView, 0);

    android.opengl.GLES20.glUniform3fv(((java.lang.Number) com.android.tools.fd.runtime
        .AndroidInstantRuntime.getPrivateField($this, com.example.android.opengl.Cube.class,
            "cubeLightPosParam"))
        .intValue(), 1, lightPosInEyeSpace, 0);

    // GLES 2.0 requires transpose to be false, and the matrices are already column-major.
    android.opengl.GLES20.glUniformMatrix4fv(((java.lang.Number) com.android.tools.fd.runtime
        .AndroidInstantRuntime.getPrivateField($this, com.example.android.opengl.Cube.class,
            "cubeModelParam"))
        .intValue(), 1, false, ((float[]) com.android.tools.fd.runtime.AndroidInstantRuntime
        .getPrivateField($this, com.example.android.opengl.Cube.class, "modelCube")), 0);

    android.opengl.GLES20.glUniformMatrix4fv(((java.lang.Number) com.android.tools.fd.runtime
        .AndroidInstantRuntime.getPrivateField($this, com.example.android.opengl.Cube.class,
            "cubeModelViewParam"))
        .intValue(), 1, false, modelView, 0);

    // Positions are 3 floats per vertex with stride 0, meaning tightly packed at 12 bytes; the
    // buffer is read from its current position, which init$body rewound to 0.
    android.opengl.GLES20.glVertexAttribPointer(((java.lang.Number) com.android.tools.fd.runtime
        .AndroidInstantRuntime.getPrivateField($this, com.example.android.opengl.Cube.class,
            "cubePositionParam"))
        .intValue(), 3, android.opengl.GLES20.GL_FLOAT, false, 0,
        ((java.nio.FloatBuffer) com.android.tools.fd.runtime.AndroidInstantRuntime
            .getPrivateField($this, com.example.android.opengl.Cube.class, "cubeVertices")));

    android.opengl.GLES20.glUniformMatrix4fv(((java.lang.Number) com.android.tools.fd.runtime
        .AndroidInstantRuntime.getPrivateField($this, com.example.android.opengl.Cube.class,
            "cubeModelViewProjectionParam"))
        .intValue(), 1, false, modelViewProjection, 0);

    android.opengl.GLES20.glVertexAttribPointer(((java.lang.Number) com.android.tools.fd.runtime
        .AndroidInstantRuntime.getPrivateField($this, com.example.android.opengl.Cube.class,
            "cubeNormalParam"))
        .intValue(), 3, android.opengl.GLES20.GL_FLOAT, false, 0,
        ((java.nio.FloatBuffer) com.android.tools.fd.runtime.AndroidInstantRuntime
            .getPrivateField($this, com.example.android.opengl.Cube.class,
            "cubeNormals")));

    // Colors take 4 components per vertex, unlike the 3 of positions and normals.
    android.opengl.GLES20.glVertexAttribPointer(((java.lang.Number) com.android.tools.fd.runtime
        .AndroidInstantRuntime.getPrivateField($this, com.example.android.opengl.Cube.class,
            "cubeColorParam"))
        .intValue(), 4, android.opengl.GLES20.GL_FLOAT, false, 0,
        ((java.nio.FloatBuffer) com.android.tools.fd.runtime.AndroidInstantRuntime
            .getPrivateField($this, com.example.android.opengl.Cube.class,
            "cubeColors")));

    // Each attribute array must be enabled before glDrawArrays, or GL feeds a constant value for
    // that attribute instead of the buffer.
    android.opengl.GLES20.glEnableVertexAttribArray(((java.lang.Number) com.android.tools.fd
        .runtime.AndroidInstantRuntime.getPrivateField($this, com.example.android.opengl.Cube
            .class,
            "cubePositionParam"))
        .intValue());

    android.opengl.GLES20.glEnableVertexAttribArray(((java.lang.Number) com.android.tools.fd
        .runtime.AndroidInstantRuntime.getPrivateField($this, com.example.android.opengl.Cube
            .class,
            "cubeNormalParam"))
        .intValue());

    android.opengl.GLES20.glEnableVertexAttribArray(((java.lang.Number) com.android.tools.fd
        .runtime.AndroidInstantRuntime.getPrivateField($this, com.example.android.opengl.Cube
            .class,
            "cubeColorParam"))
        .intValue());

    // 36 vertices are 6 faces times 2 triangles times 3 vertices, so the bound buffers must hold
    // at least 108 position floats, 108 normal floats and 144 color floats.
    android.opengl.GLES20.glDrawArrays(android.opengl.GLES20.GL_TRIANGLES, 0, 36);
  }

  // Replacement for Cube#loadGLShader.
  public static int loadGLShader(final com.example.android.opengl.Cube $this, int type, int resId,
      android.content.Context context) {
    // readRawTextFile yields the source with every line ended by a newline, or null if reading
    // failed.
    final String code = readRawTextFile($this, resId, context);

    // glCreateShader returns 0 on failure; that case and a failed compile both end in the throw
    // below.
    int shader = android.opengl.GLES20.glCreateShader(type);

    android.opengl.GLES20.glShaderSource(shader, code);

    android.opengl.GLES20.glCompileShader(shader);

    // Get the compilation status.
    final int[] compileStatus = new int[1];

    android.opengl.GLES20.glGetShaderiv(shader, android.opengl.GLES20.GL_COMPILE_STATUS,
        compileStatus, 0);

    // If the compilation failed, delete the shader.
    if (compileStatus[0] == 0) {
      android.opengl.GLES20.glDeleteShader(shader);

      // Zeroing the handle after deleting it sends a failed compile into the same throw as a
      // failed create.
      shader = 0;
    }

    if (shader == 0) {
      throw new java.lang.RuntimeException("Error creating shader.");
    }

    // The returned handle is nonzero and owned by the caller; init$body attaches both shaders to
    // its program.
    return shader;
  }

  // Replacement for Cube#readRawTextFile.
  public static java.lang.String readRawTextFile(final com.example.android.opengl.Cube $this,
      int resId, android.content.Context context) {
    // openRawResource throws Resources.NotFoundException for an unknown id, which is not an
    // IOException and so is not caught below.
    final java.io.InputStream inputStream = context.getResources().openRawResource(resId);

    try {
      final java.io.BufferedReader reader =
          new java.io.BufferedReader(
              new java.io.InputStreamReader(inputStream));

      java.lang.StringBuilder sb = new java.lang.StringBuilder();

      java.lang.String line;

      // readLine strips line endings and each line gets a newline back, so "a\r\nb" becomes
      // "a\nb\n" and an empty resource gives an empty string.
      while ((line = reader.readLine()) != null) {
        sb.append(line).append("\n");
      }

      reader.close();

      return sb.toString();
    }

    catch (java.io.IOException e) {
      // A read failure is only printed; control then falls through to return null.
      e.printStackTrace();
    }

    return null;
  }

  // Routes a call on Cube to the replacement selected by the hash of its method key.
  public Object _access$dispatch(java.lang.String methodName, Object... parameters) {
    // Cases are picked by String.hashCode alone, and the trailing comment on each case names the
    // method of the hashed key. Element 0 of parameters is the Cube receiver, or a Cube array
    // for init$args. Primitive arguments arrive boxed and are unboxed through Number.
    switch (methodName.hashCode()) {
      // The int resId arrives boxed and is unboxed through Number, so any Number subtype is
      // accepted.
      case 1176213433: return readRawTextFile((com.example.android.opengl.Cube) parameters[0], ((java.lang.Number) parameters[1]).intValue(), (android.content.Context) parameters[2]); // com.example.android.opengl.Cube#readRawTextFile
      case 9079531: init$body((com.example.android.opengl.Cube) parameters[0], (android.content.Context) parameters[1], (java.lang.Object[]) parameters[2]);  return null; // com.example.android.opengl.Cube#init$body
      case -1559945854: draw((com.example.android.opengl.Cube) parameters[0], (float[]) parameters[1], (float[]) parameters[2], (float[]) parameters[3], (float[]) parameters[4], (float[]) parameters[5]);  return null; // com.example.android.opengl.Cube#draw
      case 1036240996: return loadGLShader((com.example.android.opengl.Cube) parameters[0], ((java.lang.Number) parameters[1]).intValue(), ((java.lang.Number) parameters[2]).intValue(), (android.content.Context) parameters[3]); // com.example.android.opengl.Cube#loadGLShader
      // The init$args key; element 0 is the Cube array and the returned pair has the layout built
      // in init$args.
      case -105750777: return init$args((com.example.android.opengl.Cube[]) parameters[0], (android.content.Context) parameters[1], (java.lang.Object[]) parameters[2]); // com.example.android.opengl.Cube

    }
    // A key whose hash matches no case throws InstantReloadException naming the key, its hash and
    // Cube's internal class path.
    throw new com.android.tools.fd.runtime.InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, methodName.hashCode(), "com/example/android/opengl/Cube"));
  }
}
