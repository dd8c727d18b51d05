// Library code that R8 merged into TaggedHolder (app/util2/TaggedHolder.java) in the first commit:
// zxing's PDF417 and QR pieces (modulus polynomials, bounding boxes, codeword blocks, alignment
// patterns), Glide's bitmap and resource encoders, decode strategies and resource wrappers, a
// CardView bounds holder, an Rx observer and a header provider. The libraries provide these
// themselves, so this file stays out of the build (build/excluded/start-and-core.txt); TaggedHolder keeps
// the app's roles (home dynamic content 12, a tile's licence flow 13, splash steps 17/18, BL
// callbacks).
package app.util2;

// ---- TaggedHolder.java, first commit lines 53-55
import load.DataSource;
import load.DecodeStrategy;
import load.ResourceListener;
// ---- TaggedHolder.java, first commit lines 79-82
import codec.BitmapResource;
import codec.ByteArrayHolder;
import codec.ResourceCallback;
import codec.ResourceEncoder;
// ---- TaggedHolder.java, first commit lines 84-86
import jobs.JobScheduler;
import jobs.LoadMode;
import jobs.SourceRef;
// ---- TaggedHolder.java, first commit lines 88-90
import detector.AlignmentFinder;
import detector.FinderResult;
import detector.ResultPoint;
// ---- TaggedHolder.java, first commit lines 111-115
    }

    public TaggedHolder(BitMatrixResult bitMatrixResult) {
        this.kind = 16;
        this.primary = bitMatrixResult;
// ---- TaggedHolder.java, first commit lines 154-200
    public TaggedHolder(CardView cardView) {
        this.kind = 7;
        this.secondary = cardView;
    }

    /**
     * Coefficients are ordered highest degree first, and an empty array is rejected. Leading zeros
     * are trimmed so that length - 1 is the degree. For example, {0,0,3,1} becomes {3,1}, and all
     * zeros become {0}.
     */
    public TaggedHolder(ModulusGF modulusGF, int[] coefficients) {
        this.kind = 4;
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.primary = modulusGF;
        int length = coefficients.length;
        int firstNonZero = 1;
        if (length > 1 && coefficients[0] == 0) {
            while (firstNonZero < length && coefficients[firstNonZero] == 0) {
                firstNonZero++;
            }
            if (firstNonZero == length) {
                this.secondary = new int[]{0};
                return;
            } else {
                int trimmedLength = length - firstNonZero;
                this.secondary = new int[trimmedLength];
                System.arraycopy(coefficients, firstNonZero, (int[]) this.secondary, 0, trimmedLength);
                return;
            }
        }
        // The caller's array is stored itself, not a copy, so later writes to it change this
        // polynomial.
        this.secondary = coefficients;
    }

    /**
     * Stores a BlockRange built from the argument, with one slot per row. For example, minY 10 and
     * maxY 14 give 5 slots.
     */
    public TaggedHolder(BlockRange blockRange) {
        this.kind = 2;
        this.primary = new BlockRange(blockRange);
        this.secondary = new CodeBlock[(blockRange.maxY - blockRange.minY) + 1];
    }

// ---- TaggedHolder.java, first commit lines 224-613
    /**
     * At x == 1 every power is 1, so the coefficients are just summed. Otherwise Horner's rule is
     * used: for {2,3} at x = 5 this gives 2*5 + 3 in the field.
     */
    public int evaluate(int x) {
        ModulusGF modulusGF = (ModulusGF) this.primary;
        int[] coefficients = (int[]) this.secondary;
        if (x == 0) {
            return getCoefficient(0);
        }
        if (x == 1) {
            int length = coefficients.length;
            int sum = 0;
            for (int i = 0; i < length; i++) {
                sum = modulusGF.add(sum, coefficients[i]);
            }
            return sum;
        }
        int result = coefficients[0];
        int length = coefficients.length;
        for (int i = 1; i < length; i++) {
            result = modulusGF.add(modulusGF.multiply(x, result), coefficients[i]);
        }
        return result;
    }

    /**
     * imageRow must lie within the range, or the first lookup indexes outside the array. Otherwise
     * up to 4 rows on each side are searched, trying the lower index first at each distance, and
     * null is returned if none is filled.
     */
    public CodeBlock findNearestBlock(int imageRow) {
        CodeBlock[] codeBlocks = (CodeBlock[]) this.secondary;
        if (codeBlocks[toBlockIndex(imageRow)] != null) {
            return codeBlocks[toBlockIndex(imageRow)];
        }
        for (int offset = 1; offset < 5; offset++) {
            int blockIndex = toBlockIndex(imageRow) - offset;
            if (blockIndex >= 0 && codeBlocks[blockIndex] != null) {
                return codeBlocks[blockIndex];
            }
            int blockIndex2 = toBlockIndex(imageRow) + offset;
            if (blockIndex2 < codeBlocks.length && codeBlocks[blockIndex2] != null) {
                return codeBlocks[blockIndex2];
            }
        }
        return null;
    }

    public float sizeOfBlackWhiteBlackRun(int fromX, int fromY, int toX, int toY) {
        // Walks the line with Bresenham's algorithm along its longer axis
        boolean steep = Math.abs(toY - fromY) > Math.abs(toX - fromX);
        int startMajor;
        int endMajor;
        int startMinor;
        int endMinor;
        if (steep) {
            startMajor = fromY;
            endMajor = toY;
            startMinor = fromX;
            endMinor = toX;
        } else {
            startMajor = fromX;
            endMajor = toX;
            startMinor = fromY;
            endMinor = toY;
        }
        int dx = Math.abs(endMajor - startMajor);
        int dy = Math.abs(endMinor - startMinor);
        int error = -dx / 2;
        int ystep = -1;
        int xstep;
        if (startMajor < endMajor) {
            xstep = 1;
        } else {
            xstep = -1;
        }
        if (startMinor < endMinor) {
            ystep = 1;
        }
        int xLimit = endMajor + xstep;
        int y = startMinor;
        int state = 0;
        for (int x = startMajor; x != xLimit; x += xstep) {
            int realX = steep ? y : x;
            int realY = steep ? x : y;
            // Runs are tracked as states 0, 1 and 2. A change of colour moves to the next state,
            // and the start point is taken to lie on the first run. Leaving state 2 ends the
            // black-white-black run at the current point.
            if ((state == 1) == ((BitMatrixResult) this.primary).get(realX, realY)) {
                if (state == 2) {
                    return MathUtils.distance(x, y, startMajor, startMinor);
                }
                state++;
            }
            error += dy;
            if (error > 0) {
                // The minor axis has reached its end, so the walk cannot step further without
                // leaving the segment.
                if (y == endMinor) {
                    break;
                }
                y += ystep;
                error -= dx;
            }
        }
        if (state == 2) {
            // The line ended while still inside the second black run, so the run is measured to
            // one step past the end point. Ending in state 0 or 1 gives NaN.
            return MathUtils.distance(xLimit, endMinor, startMajor, startMinor);
        }
        return Float.NaN;
    }

    public float sizeOfBlackWhiteBlackRunBothWays(int fromX, int fromY, int toX, int toY) {
        BitMatrixResult bitMatrix = (BitMatrixResult) this.primary;
        float result = sizeOfBlackWhiteBlackRun(fromX, fromY, toX, toY);
        // Mirror the run to the other side of the start point, clamped to the image
        int otherToX = fromX - (toX - fromX);
        int clampedToY = 0;
        float scale;
        if (otherToX < 0) {
            scale = (float) fromX / (fromX - otherToX);
            otherToX = 0;
        } else {
            int width = bitMatrix.width;
            if (otherToX >= width) {
                scale = (float) (width - 1 - fromX) / (otherToX - fromX);
                otherToX = width - 1;
            } else {
                scale = 1.0f;
            }
        }
        float startY = fromY;
        int otherToY = (int) (startY - (toY - fromY) * scale);
        float scaleY;
        if (otherToY < 0) {
            scaleY = startY / (fromY - otherToY);
        } else {
            int height = bitMatrix.height;
            if (otherToY >= height) {
                scaleY = (float) (height - 1 - fromY) / (otherToY - fromY);
                clampedToY = height - 1;
            } else {
                clampedToY = otherToY;
                scaleY = 1.0f;
            }
        }
        // The start pixel is counted by both half runs, so one is subtracted.
        return sizeOfBlackWhiteBlackRun(fromX, fromY, (int) ((otherToX - fromX) * scaleY + fromX), clampedToY) + result - 1.0f;
    }

    public int getCoefficient(int degree) {
        int[] coefficients = (int[]) this.secondary;
        // Degree 0 is the last entry. For {3,1,0}, degree 2 gives 3.
        return coefficients[(coefficients.length - 1) - degree];
    }

    public int getDegree() {
        return ((int[]) this.secondary).length - 1;
    }

    /**
     * Only the first entry is checked, which relies on the constructor having trimmed leading
     * zeros.
     */
    public boolean isZero() {
        return ((int[]) this.secondary)[0] == 0;
    }

    public int toBlockIndex(int imageRow) {
        return imageRow - ((BlockRange) this.primary).minY;
    }

    /**
     * Both polynomials must share a field. When one operand is zero the other instance itself is
     * returned, not a new one.
     */
    public TaggedHolder add(TaggedHolder other) {
        ModulusGF field = (ModulusGF) this.primary;
        if (!field.equals(other.primary)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        }
        if (isZero()) {
            return other;
        }
        if (other.isZero()) {
            return this;
        }
        int[] larger = (int[]) this.secondary;
        int[] smaller = (int[]) other.secondary;
        // After the swap, larger has at least as many terms. Its extra high-order terms are copied
        // unchanged, and the rest are added term by term. If the sums cancel, the constructor
        // trims the leading zeros.
        if (larger.length <= smaller.length) {
            int[] temp = larger;
            larger = smaller;
            smaller = temp;
        }
        int[] sum = new int[larger.length];
        int lengthDiff = larger.length - smaller.length;
        System.arraycopy(larger, 0, sum, 0, lengthDiff);
        for (int i = lengthDiff; i < larger.length; i++) {
            sum[i] = field.add(smaller[i - lengthDiff], larger[i]);
        }
        return new TaggedHolder(field, sum);
    }

    public float calculateModuleSize(ResultPoint resultPoint, ResultPoint resultPoint2) {
        int fromX = (int) resultPoint.x;
        int fromY = (int) resultPoint.y;
        int toX = (int) resultPoint2.x;
        int toY = (int) resultPoint2.y;
        float forward = sizeOfBlackWhiteBlackRunBothWays(fromX, fromY, toX, toY);
        float backward = sizeOfBlackWhiteBlackRunBothWays((int) resultPoint2.x, toY, (int) resultPoint.x, fromY);
        // If one direction finds no full run, only the other is used. If both are NaN the result
        // is NaN. One run is taken as 7 modules, so the sum of two is divided by 14.
        if (Float.isNaN(forward)) {
            return backward / 7.0f;
        }
        if (Float.isNaN(backward)) {
            return forward / 7.0f;
        }
        return (forward + backward) / 14.0f;
    }

    public TaggedHolder multiply(TaggedHolder other) {
        ModulusGF modulusGF = (ModulusGF) this.primary;
        if (!modulusGF.equals(other.primary)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        }
        if (isZero() || other.isZero()) {
            return modulusGF.zero;
        }
        int[] coefficients = (int[]) this.secondary;
        int length = coefficients.length;
        int[] otherCoefficients = (int[]) other.secondary;
        int otherLength = otherCoefficients.length;
        // Degrees add, so the product needs length + otherLength - 1 coefficients.
        int[] product = new int[(length + otherLength) - 1];
        for (int i = 0; i < length; i++) {
            int coefficient = coefficients[i];
            for (int j = 0; j < otherLength; j++) {
                int index = i + j;
                product[index] = modulusGF.add(product[index], modulusGF.multiply(coefficient, otherCoefficients[j]));
            }
        }
        return new TaggedHolder(modulusGF, product);
    }

    public TaggedHolder multiplyByScalar(int scalar) {
        int[] coefficients = (int[]) this.secondary;
        ModulusGF modulusGF = (ModulusGF) this.primary;
        if (scalar == 0) {
            return modulusGF.zero;
        }
        // Multiplying by one returns this same instance.
        if (scalar == 1) {
            return this;
        }
        int length = coefficients.length;
        int[] product = new int[length];
        for (int i = 0; i < length; i++) {
            product[i] = modulusGF.multiply(coefficients[i], scalar);
        }
        return new TaggedHolder(modulusGF, product);
    }

    public TaggedHolder subtract(TaggedHolder other) {
        if (!((ModulusGF) this.primary).equals(other.primary)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        }
        if (other.isZero()) {
            return this;
        }
        ModulusGF modulusGF = (ModulusGF) other.primary;
        int[] otherCoefficients = (int[]) other.secondary;
        int length = otherCoefficients.length;
        int[] negated = new int[length];
        for (int i = 0; i < length; i++) {
            int coefficient = otherCoefficients[i];
            // Negation modulo 929. For example, 5 becomes 924, and taking % keeps 0 at 0 instead
            // of 929.
            negated[i] = (929 - coefficient) % 929;
        }
        return add(new TaggedHolder(modulusGF, negated));
    }

    public FinderResult findAlignmentPattern(float moduleSize, float allowanceFactor, int estAlignmentX, int estAlignmentY) throws NotFoundException {
        // The search window extends allowance = allowanceFactor * moduleSize around the estimate
        // and is clamped to the image. Each side must span at least 3 modules, or
        // NotFoundException is thrown.
        int allowance = (int) (allowanceFactor * moduleSize);
        int alignmentAreaLeftX = Math.max(0, estAlignmentX - allowance);
        BitMatrixResult bitMatrix = (BitMatrixResult) this.primary;
        int alignmentAreaWidth = Math.min(bitMatrix.width - 1, estAlignmentX + allowance) - alignmentAreaLeftX;
        float minimumSize = 3.0f * moduleSize;
        if (alignmentAreaWidth < minimumSize) {
            throw NotFoundException.getNotFoundInstance();
        }
        int alignmentAreaTopY = Math.max(0, estAlignmentY - allowance);
        int alignmentAreaHeight = Math.min(bitMatrix.height - 1, estAlignmentY + allowance) - alignmentAreaTopY;
        if (alignmentAreaHeight < minimumSize) {
            throw NotFoundException.getNotFoundInstance();
        }
        AlignmentFinder alignmentFinder = new AlignmentFinder(bitMatrix, alignmentAreaLeftX, alignmentAreaTopY, alignmentAreaWidth, alignmentAreaHeight, moduleSize, (ResultPointCallback) this.secondary);
        int startX = alignmentFinder.startX;
        int maxJ = alignmentFinder.width + startX;
        int height = alignmentFinder.height;
        int middleI = (height / 2) + alignmentFinder.startY;
        int[] stateCount = new int[3];
        for (int iGen = 0; iGen < height; iGen++) {
            // Scan rows outward from the middle, alternating below and above
            int i = ((iGen & 1) == 0 ? (iGen + 1) / 2 : -((iGen + 1) / 2)) + middleI;
            stateCount[0] = 0;
            stateCount[1] = 0;
            stateCount[2] = 0;
            int j = startX;
            // Leading white pixels are skipped, so each row's counts begin on a black run.
            while (j < maxJ && !bitMatrix.get(j, i)) {
                j++;
            }
            int currentState = 0;
            while (j < maxJ) {
                if (bitMatrix.get(j, i)) {
                    if (currentState == 1) {
                        stateCount[1]++;
                    } else if (currentState == 2) {
                        if (alignmentFinder.foundPatternCross(stateCount)) {
                            FinderResult confirmed = alignmentFinder.handlePossibleCenter(stateCount, i, j);
                            if (confirmed != null) {
                                return confirmed;
                            }
                        }
                        // The last black run becomes the first, so overlapping candidates along
                        // the row are still tested.
                        stateCount[0] = stateCount[2];
                        stateCount[1] = 1;
                        stateCount[2] = 0;
                        currentState = 1;
                    } else {
                        currentState++;
                        stateCount[currentState]++;
                    }
                } else {
                    if (currentState == 1) {
                        currentState++;
                    }
                    stateCount[currentState]++;
                }
                j++;
            }
            // A pattern may end at the right edge of the window, so the final counts are tested
            // with maxJ as the end.
            if (alignmentFinder.foundPatternCross(stateCount)) {
                FinderResult confirmed = alignmentFinder.handlePossibleCenter(stateCount, i, maxJ);
                if (confirmed != null) {
                    return confirmed;
                }
            }
        }
        // If no row confirmed a centre, the first unconfirmed candidate is used. NotFoundException
        // is thrown only when there are none.
        ArrayList possibleCenters = alignmentFinder.possibleCenters;
        if (possibleCenters.isEmpty()) {
            throw NotFoundException.getNotFoundInstance();
        }
        return (FinderResult) possibleCenters.get(0);
    }

    @Override
    public boolean encode(Object obj, File file, DataSource dataSource) {
        return ((ResourceEncoder) this.secondary).encode(new BitmapResource(((BitmapDrawable) ((ResourceWrapper) obj).get()).getBitmap(), (BitmapWriter) this.primary), file, dataSource);
    }

    @Override
    public DecodeStrategy getDecodeStrategy(DataSource dataSource) {
        return DecodeStrategy.TRANSFORMED;
    }

    @Override
    public Object get() {
        switch (this.kind) {
            case 0:
                return new ContextProvider((Context) ((ContextHolder) this.primary).value, (HeaderProvider) ((AgreementsCallback) this.secondary).get());
            default:
                return new JobScheduler(new DeviceIdentity(28), new MiscHelpers(28), LoadMode.DEFAULT, (SourceRef) ((ValueProvider) this.primary).get(), (ValueProvider) this.secondary);
        }
    }

// ---- TaggedHolder.java, first commit lines 695-698
    /**
     * When an error was stored, a non-null bitmap is first handed to the writer and then the error
     * is rethrown unchecked.
     */
// ---- TaggedHolder.java, first commit lines 700-715
    public void onResourceReady(Bitmap bitmap, BitmapWriter bitmapWriter) {
        try {
            IOException error = ((ImageError) this.secondary).error;
            if (error != null) {
                if (bitmap != null) {
                    bitmapWriter.put(bitmap);
                }
                throw error;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onFailure(MfaApiRequest mfaApiRequest, ApiException apiException) {
// ---- TaggedHolder.java, first commit lines 776-782

    @Override
    public void resetLength() {
        ByteArrayHolder byteArrayHolder = (ByteArrayHolder) this.primary;
        synchronized (byteArrayHolder) {
            byteArrayHolder.markLimit = byteArrayHolder.buffer.length;
        }
// ---- TaggedHolder.java, first commit lines 785-848
    public void setCardBounds(int left, int top, int right, int bottom) {
        CardView cardView = (CardView) this.secondary;
        cardView.g.set(left, top, right, bottom);
        Rect rect = cardView.e;
        CardView.a(cardView, left + rect.left, top + rect.top, right + rect.right, bottom + rect.bottom);
    }

    @Override
    public String toString() {
        // Kind 2 prints one line per slot, numbered from 0, with empty slots left blank. Kind 4
        // prints highest degree first and omits a coefficient of 1 except on the constant term, so
        // {3,1,0} prints "3x^2 + x". Other kinds fall back to Object.toString.
        int i = this.kind;
        if (i == 2) {
            try (Formatter formatter = new Formatter()) {
                int row = 0;
                for (CodeBlock codeBlock : (CodeBlock[]) this.secondary) {
                    if (codeBlock != null) {
                        formatter.format("%3d: %3d|%3d%n", Integer.valueOf(row), Integer.valueOf(codeBlock.rowNumber), Integer.valueOf(codeBlock.value));
                        row++;
                    } else {
                        formatter.format("%3d:    |   %n", Integer.valueOf(row));
                        row++;
                    }
                }
                return formatter.toString();
            }
        }
        if (i != 4) {
            return super.toString();
        }
        // The capacity is only a starting size, and the builder grows as needed.
        StringBuilder sb = new StringBuilder(getDegree() * 8);
        for (int degree = getDegree(); degree >= 0; degree--) {
            int coefficient = getCoefficient(degree);
            if (coefficient != 0) {
                if (coefficient < 0) {
                    sb.append(" - ");
                    coefficient = -coefficient;
                } else if (sb.length() > 0) {
                    sb.append(" + ");
                }
                if (degree == 0 || coefficient != 1) {
                    sb.append(coefficient);
                }
                if (degree != 0) {
                    if (degree == 1) {
                        sb.append('x');
                    } else {
                        sb.append("x^");
                        sb.append(degree);
                    }
                }
            }
        }
        return sb.toString();
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

